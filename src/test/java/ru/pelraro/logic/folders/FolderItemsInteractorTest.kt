package ru.pelraro.logic.folders

import android.accounts.Account
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.folders.interactor.FolderItemsInteractorImpl
import ru.pelraro.logic.folders.interactor.ItemsListParamsFactory
import ru.pelraro.logic.folders.interactor.MailboxContextInfo
import ru.pelraro.logic.folders.interactor.feature.FeatureFactoryImpl
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.util.push.NotificationHandler

/**
 * The mail list of a folder, loaded through the interactor from the signed-in account's mailbox on the server.
 */
@RunWith(RobolectricTestRunner::class)
class FolderItemsInteractorTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val login = fixture.login

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    private fun interactor(): FolderItemsInteractorImpl {
        val dataManager = fixture.dataManager
        val accessor = InteractorAccessor(dataManager)
        return FolderItemsInteractorImpl(false, FeatureFactoryImpl(dataManager, accessor, NotificationHandler.from(app)),
            dataManager, accessor, ConfigurationRepository.from(app).configuration).also { it.onCreate() }
    }

    private fun inbox() = ItemsListParamsFactory(ConfigurationRepository.from(app).configuration)
        .create(MailboxContextInfo(login, 0L, "HTTP"), false)

    /** The letters arrive in the account's mailbox on the server, the later ones newer. */
    private fun placeMails(account: String, folderId: Long, count: Int) {
        repeat(count) { fixture.api.mailbox(account).deliver("$account-$folderId-$it", folderId, "Letter $it", "sender$it@mail.ru") }
    }

    @Test
    fun theFolderMailsLoadPageByPage() {
        placeMails(login, 0L, 70)
        placeMails(login, 5L, 3)
        placeMails("bob@mail.ru", 0L, 4)
        val interactor = interactor()

        interactor.initialize(inbox())
        interactor.startLoading(inbox())
        // the server's page reaches the store mail by mail: the list is read again as they come
        fixture.await { (interactor.itemsChannel.value as List<*>?)?.size == 60 }
        val first = interactor.itemsChannel.value as List<*>
        assertEquals(1, interactor.pageChannel.value)
        interactor.loadMore(60)
        fixture.await { (interactor.itemsChannel.value as List<*>).size == 70 }
        assertEquals(2, interactor.pageChannel.value)

        assertEquals(60, first.size)
        assertEquals("Letter 69", (first.first() as MailMessage).subject)
        assertEquals(70, (interactor.itemsChannel.value as List<*>).size)
        assertEquals(false, interactor.loadingChannel.value)
    }

    @Test
    fun theFolderOfAnAccountWithoutAccessIsRefused() {
        placeMails(login, 0L, 3)
        Authenticator.getAccountManagerWrapper(app).setPassword(Account(login, "com.my.mail"), null)
        val interactor = interactor()
        var refused: Any? = null
        interactor.notificationChannel.observe { refused = it }

        interactor.startLoading(inbox())
        fixture.await { refused != null }

        assertEquals(inbox(), refused)
        assertNull(interactor.itemsChannel.value)
    }
}
