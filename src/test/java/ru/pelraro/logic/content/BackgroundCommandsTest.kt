/*
 * Runs background commands on the data manager from the signed-in fixture, then checks the results
 * in the ORM store and on the mail API server. stored reads every row of one entity from the mail
 * content provider's database. The sync test puts one letter in the inbox and one in folder 5. The
 * ping test saves two pong urls, then runs the account load twice. The money test sets the
 * emulated network's capabilities, then cancels one transfer the server knows and one it does not.
 */
package ru.pelraro.logic.content

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.pelraro.data.cmd.database.DatabaseCommandBase
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.dao.OrmContentProvider
import ru.pelraro.data.entities.AttachMoney
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.PongUrl

/**
 * The data manager's background commands, as the app registers the manager, against the mail API stand-in: a
 * requested offline sync, the answers to the saved pings, the cancel of money transfers.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundCommandsTest {

    private val fixture = SignedInDataManager()
    private val dataManager get() = fixture.dataManager
    private val mailbox = fixture.mailbox

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    private fun <T> stored(entity: Class<T>): List<T> =
        OrmContentProvider.getDataBaseHelper(fixture.app, MailContentProvider.AUTHORITY).getDao(entity).queryForAll()

    @Test
    fun aSyncRequestStoresThePageOfTheFolderThatItsExtrasName() {
        mailbox.deliver("new", 0L, "In the inbox", "bob@mail.ru")
        mailbox.deliver("old", 5L, "In folder 5", "bob@mail.ru")

        // getOrThrow blocks for at most 30 seconds, and statusOK must hold for the result before
        // the stored subjects are read.
        val result = dataManager.submitSyncRequest(Bundle().apply { putLong("sync_folder_extra", 5L) }).getOrThrow(30, SECONDS)

        assertEquals(true, DatabaseCommandBase.statusOK(result))
        assertEquals(listOf("In folder 5"), stored(MailMessage::class.java).map { it.subject })
    }

    @Test
    fun theSavedPingsAreAnsweredOnceAndDropped() {
        for (id in listOf("7", "8")) {
            // Each save completes before the next starts, since result waits for its callback.
            fixture.result<Unit> { done -> dataManager.savePongUrl("${fixture.api.baseUrl}pong?id=$id") { done(Unit) } }
        }

        // Two loads, yet each ping is answered only once and no url is left stored afterwards.
        dataManager.loadAccountFuture().getOrThrow(30, SECONDS)
        dataManager.loadAccountFuture().getOrThrow(30, SECONDS)

        assertEquals(listOf("7", "8"), fixture.api.pongs.sorted())
        assertEquals(emptyList<PongUrl>(), stored(PongUrl::class.java))
    }

    @Test
    fun aMoneyTransferCancelledHereIsCancelledOnTheServerThenMarkedCancelled() {
        // The server knows t1 and t2, neither cancelled, while all three ids are stored locally
        // for the first account.
        mailbox.moneyTransfers += mapOf("t1" to false, "t2" to false)
        for (id in listOf("t1", "t2", "t3")) dataManager.insertAttachMoney(AttachMoney(id, 5), fixture.login)
        // The cancel's work waits for a validated network (WorkManager's constraint), which Robolectric's has not been.
        val connectivity = fixture.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })

        // The server holds no t3: it stays to cancel.
        dataManager.cancelAttachMoney("t3", null)
        dataManager.cancelAttachMoney("t1", null)
        // Waits for the first CANCELLED row, then expects t1 cancelled on both sides, t2
        // untouched, and t3 left TO_CANCEL.
        fixture.await { stored(AttachMoney::class.java).any { it.state == AttachMoney.State.CANCELLED } }

        assertEquals(mapOf("t1" to true, "t2" to false), mailbox.moneyTransfers)
        assertEquals(mapOf("t1" to AttachMoney.State.CANCELLED, "t2" to AttachMoney.State.NONE, "t3" to AttachMoney.State.TO_CANCEL),
            stored(AttachMoney::class.java).associate { it.id to it.state })
    }
}
