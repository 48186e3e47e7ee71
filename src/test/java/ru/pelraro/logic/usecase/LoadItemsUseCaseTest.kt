/*
 * Checks LoadItemsUseCase paging over a repository that slices an in-memory list. A content change
 * reported through the ResourceObservable makes it reload. `release` stops those reloads. The
 * use-cache flag tells whether each load may skip the server.
 */
package ru.pelraro.logic.usecase

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.data.dao.ObservableContent
import ru.pelraro.data.dao.ResourceObservable
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.repository.MailEntityRepository

@RunWith(RobolectricTestRunner::class)
class LoadItemsUseCaseTest {

    private class Item(val id: Int) : MailListItem

    @Test
    fun loadsPagesAndReloadsThemWhenMailsChange() {
        val mails = MutableList(130) { Item(it) }
        // Answers each request with the slice that starts at `offset` and has at most `limit`
        // items.
        val repository = MailEntityRepository<Long> { _, _, offset, limit, _, _ -> mails.drop(offset).take(limit) }
        val observable = object : ResourceObservable() {}
        val useCase = LoadItemsUseCase(null, ObservableContent(observable), 60, 1L, false, repository, true, null) { it }
        val loaded = mutableListOf<Pair<Int, Int>>()

        useCase.load { items, page -> loaded.add(items.size to page) }
        useCase.loadMore(60)
        useCase.loadMore(120)
        mails.removeAt(0)
        observable.notifyResourceChanged(Uri.parse("content://mail/" + MailMessage.TABLE_NAME))
        useCase.release()
        observable.notifyResourceChanged(Uri.parse("content://mail/" + MailMessage.TABLE_NAME))

        // The first load gives 60 items as page 1, then 120 as page 2. Page 3 gives 130, because
        // only 10 items remain. After one mail is removed, the change reloads the three pages as
        // 129. After `release`, the second change adds nothing.
        assertEquals(listOf(60 to 1, 120 to 2, 130 to 3, 129 to 3), loaded)
    }

    @Test
    fun withoutTheCacheEachLoadAsksTheServerAndAChangeOfTheMailsReadsTheStoreAlone() {
        val cacheOnly = mutableListOf<Boolean>()
        // Records the use-cache flag of each repository call and returns no items.
        val repository = MailEntityRepository<Long> { _, _, _, _, _, useCache -> cacheOnly += useCache; emptyList() }
        val observable = object : ResourceObservable() {}
        val useCase = LoadItemsUseCase(null, ObservableContent(observable), 60, 1L, false, repository, false, null) { it }

        useCase.load { _, _ -> }
        observable.notifyResourceChanged(Uri.parse("content://mail/" + MailMessage.TABLE_NAME))
        useCase.refresh()

        // With the cache disabled, the load and `refresh` ask with false, while the reload after a
        // content change asks with true.
        assertEquals(listOf(false, true, false), cacheOnly)
    }
}
