/*
 * Runs database commands against the app's ORM database and checks what reaches MailCache and the
 * observers of its ResourceObservable. init waits for the app's data manager to finish starting,
 * and then gives every entity's DAO one DoubledObjectCache over a CacheHandler for this test's
 * cache. Writes and loads through the DAOs therefore land in the cache under test. Commands run on
 * the app's RequestArbiter through run, which waits for the result and drains the main looper.
 */
package ru.pelraro.data

import android.accounts.Account
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.pelraro.MailApplication
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.data.cache.CacheHandler
import ru.pelraro.data.cache.DoubledObjectCache
import ru.pelraro.data.cache.MailCache
import ru.pelraro.data.cmd.database.AsyncDbHandler
import ru.pelraro.data.cmd.database.DatabaseCommandBase
import ru.pelraro.data.cmd.database.DeleteProfileCommand
import ru.pelraro.data.cmd.database.LoadAccountsInMailCacheCmd
import ru.pelraro.data.cmd.database.LoadFolders
import ru.pelraro.data.cmd.database.RemoveAccountDataFromCacheCommand
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.dao.OrmContentProvider
import ru.pelraro.data.dao.ResourceObservable
import ru.pelraro.data.dao.ResourceObserver
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.data.sqlitehelper.SqliteHelper
import ru.pelraro.logic.content.impl.BaseMailboxContext
import ru.pelraro.logic.content.impl.InitializedDataManager
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class MailStoreTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    /**
     * The arbiter the commands execute on, taken from the app's locator.
     */
    private val arbiter = Locator.locate(app, RequestArbiter::class.java)
    /**
     * A mailbox context with no profile yet, so lookups for the current account find nothing until
     * setProfile.
     */
    private val context = BaseMailboxContext(null)
    private val observable = object : ResourceObservable() {}
    private val cache = MailCache(context, observable)
    private val helper = OrmContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY)

    /**
     * The object cache that every DAO gets in init, through which the DAOs' objects reach cache.
     */
    private val originalCache = DoubledObjectCache(CacheHandler(cache))

    init {
        // The data manager MailApplication starts puts its own cache on the DAOs when its start-up ends.
        while (!InitializedDataManager.from(app).isInitialized) ShadowLooper.idleMainLooper()
        // The unchecked cast lets one loop set the cache on every entity's DAO, whatever the DAO's
        // types. This must run after the wait, or the data manager would put its own cache back.
        SqliteHelper.getEntities().forEach { helper.getDao<com.j256.ormlite.dao.Dao<Any, Any>, Any>(it as Class<Any>).setObjectCache(originalCache) }
    }

    private fun <T> run(command: DatabaseCommandBase<*, T, *>): AsyncDbHandler.CommonResponse<T, *> =
        command.execute(arbiter).getOrThrow(5, TimeUnit.SECONDS).also { ShadowLooper.idleMainLooper() }

    /**
     * Creates the rows directly through the DAOs, without commands, so they pass through the
     * object cache set in init.
     */
    private fun storeAccount(login: String, vararg folders: MailBoxFolder): MailboxProfile {
        val profile = MailboxProfile(login, "secret")
        helper.getDao<com.j256.ormlite.dao.Dao<MailboxProfile, String>, MailboxProfile>(MailboxProfile::class.java).create(profile)
        folders.forEach { helper.getDao<com.j256.ormlite.dao.Dao<MailBoxFolder, Long>, MailBoxFolder>(MailBoxFolder::class.java).create(it) }
        return profile
    }

    @Test
    fun storedAccountsAndFoldersReachTheUiCacheAndItsObservers() {
        var folderChanges = 0
        val observer = object : ResourceObserver(MailBoxFolder.CONTENT_TYPE) {
            override fun onChanged() { folderChanges++ }
        }
        observable.registerObserver(observer)
        // Registering the same observer a second time throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { observable.registerObserver(observer) }
        // The folders are stored Spam first, but Inbox has index 1 and Spam 2, and LoadFolders
        // returns Inbox first.
        val profile = storeAccount("ann@pelraro.ru",
            MailBoxFolder("ann@pelraro.ru", 950, "Spam").apply { index = 2 },
            MailBoxFolder("ann@pelraro.ru", 0, "Inbox").apply { index = 1; setUnreadCount(3) })
        storeAccount("bob@pelraro.ru", MailBoxFolder("bob@pelraro.ru", 0, "Inbox"))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Inbox", "Spam"), run(LoadFolders(app, "ann@pelraro.ru")).list.map { it.name })
        // Two accounts are stored, so the command loads both into accountsCache.
        assertEquals(2, run(LoadAccountsInMailCacheCmd(app)).count)
        // assertSame shows the cache holds the very object that was created.
        assertSame(profile, cache.accountsCache.get("ann@pelraro.ru"))
        // Three folders were created across the two accounts, so the folder observer counts three
        // changes.
        assertEquals(3, folderChanges)
        // No profile is set yet, so there is no current account and folder 0 gives null.
        assertNull(cache.foldersCache.getForCurrentAccount(0))
        context.setProfile(profile)
        assertEquals(3, cache.foldersCache.getForCurrentAccount(0).unreadMessagesCount)
        assertEquals("Inbox", cache.foldersCache.getForAccount(0, "bob@pelraro.ru").name)
    }

    @Test
    fun loggingAnAccountOutDropsOnlyItsDataAndAFailedQueryGivesAFailedResponse() {
        val profile = storeAccount("ann@pelraro.ru", MailBoxFolder("ann@pelraro.ru", 0, "Inbox"))
        storeAccount("bob@pelraro.ru", MailBoxFolder("bob@pelraro.ru", 0, "Inbox"))
        ShadowLooper.idleMainLooper()

        // Executed directly because it takes originalCache rather than the app; its data is 1
        // here.
        val removed = RemoveAccountDataFromCacheCommand(originalCache, "ann@pelraro.ru").execute(arbiter).getOrThrow(5, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals(1, removed.data)
        // Only the first account's folders leave the cache, and the other account keeps its own.
        assertFalse(cache.foldersCache.hasFolders("ann@pelraro.ru"))
        assertTrue(cache.foldersCache.hasFolders("bob@pelraro.ru"))

        // Deleting the profile removes one row, drops it from accountsCache, and leaves no folders
        // to load for that account.
        assertEquals(1, run(DeleteProfileCommand(app, profile)).count)
        assertNull(cache.accountsCache.get("ann@pelraro.ru"))
        assertTrue(run(LoadFolders(app, "ann@pelraro.ru")).list.isEmpty())

        // With the folder table dropped, LoadFolders fails inside the command, yet run still
        // returns a response, which is marked failed and rejected by statusOK.
        helper.writableDatabase.execSQL("DROP TABLE folder")
        val failed = run(LoadFolders(app, "ann@pelraro.ru"))
        assertTrue(failed.isFailed)
        assertFalse(DatabaseCommandBase.statusOK(failed))
    }
}
