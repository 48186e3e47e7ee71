/*
 * Checks that message actions are first stored as pending changes, and that the sync later sends
 * them to the server in the order they were queued. `pending` counts the stored changes, and
 * `sync` runs `syncLocalChanges` to completion on the test thread. The sync tests read the request
 * that Robolectric's content resolver recorded for the account. One test then runs the manifest's
 * sync adapter itself through the fixture. A lock given to `lockSyncUntil` holds back sync
 * requests until its future completes.
 */
package ru.pelraro.logic.content

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Intent
import android.os.Bundle
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver
import org.xmlpull.v1.XmlPullParser
import com.my.mail.R
import ru.pelraro.data.cmd.database.AsyncDbHandler
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.dao.OrmContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.logic.sync.MailSyncService
import ru.pelraro.logic.sync.SyncCommandBuilder
import ru.pelraro.mailbox.cmd.ObservableFutureImpl
import ru.pelraro.network.NetworkCommandStatus
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.standin.MailApiStandIn.Mailbox.Folder

/**
 * Message actions, queued in the store as pending changes, and the sync (request, local changes, lock)
 * through the data manager as MailApplication joins it, against the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MessageActionsAndSyncTest {

    private val fixture = SignedInDataManager()
    private val login = fixture.login
    private val mailbox = fixture.mailbox
    /**
     * A getter, because the fixture only sets its data manager in `start`.
     */
    private val dataManager get() = fixture.dataManager

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    /**
     * Reads the count of pending sync actions for the account from the future's CommonResponse.
     */
    private fun pending() =
        (dataManager.countPendingSyncActions(login).future.getOrThrow(10, TimeUnit.SECONDS) as AsyncDbHandler.CommonResponse<*, *>).count

    /**
     * Returns what the sync's future yields, so a test can check the kind of failure.
     */
    private fun sync(): Any? = dataManager.syncLocalChanges().future.getOrThrow(10, TimeUnit.SECONDS)

    /** The sync adapter's status for the account on the device (the wrapper keeps it under a suffixed name). */
    private fun syncRequests() = ShadowContentResolver.getStatus(AccountManager.get(fixture.app).accounts.single(), SyncCommandBuilder.AUTHORITY)
        ?.syncRequests ?: 0

    @Test
    fun messageActionsWaitInTheStoreUntilTheSyncAppliesThemOnTheServerInTheirOrder() {
        mailbox.folders += listOf(Folder(0, "Inbox"), Folder(7, "Old"), Folder(MailBoxFolder.trashFolderId(), "Trash"))
        repeat(3) { mailbox.deliver("m$it", 0L, "Letter $it", "bob@mail.ru") }
        val completed = mutableListOf<String>()
        // Only the two folder actions take a completion callback, hence the wait for two names
        // below.
        fun completion(name: String) = DataManager.Callback<DataManager.OnCompleteListener> { call -> call.call { completed += name } }

        dataManager.moveFolderToTrash(MailBoxFolder(login, 7, "Old"), completion("move"))
        dataManager.markFolderUnread(MailBoxFolder(login, 0, "Inbox"), completion("mark"))
        dataManager.changeMailCategory(MailItemTransactionCategory.ORDER, "shop", true)
        dataManager.changeMailCategory(MailItemTransactionCategory.FEES, "bank", true)
        dataManager.changeMailCategory(MailItemTransactionCategory.FEES, "bank", false)
        dataManager.dropMailCategory(login, false)
        dataManager.changeMetaThread(950, "t1", true)
        dataManager.setMessageRemindTime("m1", 1_000)
        dataManager.setMessageRemindTime("m2", 2_000)
        dataManager.removeMessageReminder("m2")
        fixture.await { completed.size == 2 }

        // One stored change per call, undone ones included: 1 move, 1 mark, 3 category changes, 1
        // drop, 1 meta thread, 2 reminders and 1 removal make 10.
        assertEquals(10, pending())
        // Nothing has reached the server yet: three inbox mails are still unread and folder "Old"
        // keeps parent -1.
        assertEquals(listOf(3, -1), listOf(mailbox.unread(0L), mailbox.folders[1].parent.toInt()))

        sync()

        assertEquals(0, pending())
        assertEquals(0, mailbox.unread(0L))
        assertEquals(MailBoxFolder.trashFolderId(), mailbox.folders[1].parent)
        // FEES for "bank" was switched on and then off, so only ORDER for "shop" remains. The same
        // goes for the reminders: m2 was set and removed, leaving only m1.
        assertEquals(setOf("ORDER:shop"), mailbox.transactionCategories)
        assertFalse(mailbox.categoriesEnabled)
        assertEquals(mapOf("t1" to 950L), mailbox.metaThreads)
        assertEquals(mapOf("m1" to 1_000L), mailbox.snoozed)
    }

    @Test
    fun aNetworkErrorDuringTheSyncLeavesThePendingChangesForTheNextSync() {
        dataManager.setMessageRemindTime("m1", 1_000)
        dataManager.setMessageRemindTime("m2", 2_000)
        assertEquals(2, pending())
        // Closing the API server makes every request fail.
        fixture.api.close()

        // The sync gives up after its retries, and both changes stay stored.
        assertTrue(sync() is NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED<*>)
        assertEquals(2, pending())

        // A new API server for the same sign-in is registered in place of the closed one; `use`
        // closes it when the block ends.
        MailApiStandIn(fixture.signIn).use { back ->
            val snoozed = back.mailbox(login).snoozed
            fixture.app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(fixture.app, back.baseUrl, fixture.signIn.baseUrl))
            sync()
            assertEquals(0, pending())
            // The map read from the new mailbox before the sync now holds both reminders.
            assertEquals(mapOf("m1" to 1_000L, "m2" to 2_000L), snoozed)
        }
    }

    @Test
    fun aSyncRequestReachesTheAccountsSyncAdapterForcedAndExpeditedUnlessTheConfigurationForbidsExpedited() {
        // The extras of the last sync request recorded for the account under the sync authority.
        fun extras() = ShadowContentResolver.getStatus(AccountManager.get(fixture.app).accounts.single(), SyncCommandBuilder.AUTHORITY).syncExtras

        dataManager.requestSyncForAccount(login)
        fixture.await { syncRequests() == 1 }
        assertTrue(extras().getBoolean(ContentResolver.SYNC_EXTRAS_FORCE))
        assertTrue(extras().getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED))

        // the shipped configuration does not allow expedited forced syncs
        dataManager.requestSyncWithFlags(Account(login, "com.my.mail"), SyncCommandBuilder.AUTHORITY, Bundle(), true)
        // The count reaches 2 only once the second request has been recorded.
        fixture.await { syncRequests() == 2 }
        assertFalse(extras().getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED))
    }

    @Test
    fun aRequestedFolderSyncStoresTheServersPageThroughTheManifestsSyncAdapter() {
        mailbox.deliver("old", 0L, "Old", "bob@mail.ru")
        mailbox.deliver("bill", 0L, "Your bill", "shop@mail.ru") { paymentsMeta = """{"skin": "receipt", "amount": "12.50"}""" }
        mailbox.deliver("other", 5L, "Elsewhere", "bob@mail.ru")
        // Asks the package manager which of the app's services handle the sync adapter action;
        // exactly one must, and it must be MailSyncService.
        val adapter = fixture.app.packageManager.queryIntentServices(Intent("android.content.SyncAdapter").setPackage(fixture.app.packageName), 0)
        assertEquals(MailSyncService::class.java.name, adapter.single().serviceInfo.name)
        // Moves the parser to the first start tag, the root element, whose contentAuthority must
        // be the sync authority.
        val xml = fixture.app.resources.getXml(R.xml.mail_sync_adapter).apply { while (next() != XmlPullParser.START_TAG) Unit }
        assertEquals(SyncCommandBuilder.AUTHORITY, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority"))

        fixture.syncFolder(0L)

        // Reads every stored message straight from the store's DAO, newest first. The mail of
        // folder 5 is absent, because only folder 0 was synced.
        val stored = OrmContentProvider.getDataBaseHelper(fixture.app, MailContentProvider.AUTHORITY).getDao(MailMessage::class.java)
            .queryForAll().sortedByDescending { it.date }
        assertEquals(listOf("Your bill", "Old"), stored.map { it.subject })
        // The amount comes from the bill's payments JSON; the plain letter has no payments meta.
        assertEquals("12.50", stored.first().mailPaymentsMeta!!.amount)
        assertEquals(null, stored.last().mailPaymentsMeta)
    }

    @Test
    fun aLockedSyncWaitsUntilTheLocksFutureCompletes() {
        val lock = ObservableFutureImpl<Any>()
        dataManager.lockSyncUntil(DataManager.LockSyncUntil<Any> { lock })
        dataManager.requestSyncForAccount(login)

        // Gives the request time to pass if the lock did not hold it; no request may be recorded
        // while the lock's future is pending.
        Thread.sleep(300)
        assertEquals(0, syncRequests())

        // Completing the lock's future lets the held request through.
        lock.onDone(null)
        fixture.await { syncRequests() == 1 }
    }
}
