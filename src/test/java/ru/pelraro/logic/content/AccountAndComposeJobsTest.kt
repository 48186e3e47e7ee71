/*
 * Runs the data manager's account, settings, outbox and attachment jobs. A second account and its
 * mailbox are added before start, and the first mailbox gets a first and last name. result hands a
 * done function to a starter and returns what it receives, and value does the same for an
 * ObservableFuture observed on the main thread. saved, read, terminateSessions and download each
 * wrap one DataManager listener into a plain value. Tests use await for background work, then
 * check the data manager, the mail API mailbox, the account manager, the shortcuts, the ORM store
 * or MediaStore.
 */
package ru.pelraro.logic.content

import android.accounts.Account
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import androidx.core.content.pm.ShortcutManagerCompat
import com.my.mail.R
import com.j256.ormlite.dao.Dao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.pelraro.auth.Authenticator
import ru.pelraro.data.cmd.server.GetUserDataResult
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.dao.OrmContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.mailapp.service.profilesharing.UserProfileData
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.ui.writemail.WriteActivity
import java.io.File

/**
 * The data manager's jobs for accounts, server account settings, the outbox and attachments, as
 * MailApplication joins it, with two accounts signed in, against the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountAndComposeJobsTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val api = fixture.api
    private val login = fixture.login
    private val mailbox = fixture.mailbox
    private val second = "bob@mail.ru"
    private val dataManager get() = fixture.dataManager
    private val accounts = Authenticator.getAccountManagerWrapper(app)
    /**
     * A holder with no callbacks, reused for every folder query in this class.
     */
    private val holder = AccessCallBackHolder(null, null)

    @Before
    fun start() {
        // The second account and its mailbox exist before fixture.start(), so the start has both
        // accounts to load.
        fixture.addAccount(second)
        api.mailbox(second)
        mailbox.firstName = "Alice"
        mailbox.lastName = "Liddell"
        fixture.start()
    }

    @After
    fun stop() = fixture.stop()

    private fun await(done: () -> Boolean) = fixture.await(done)

    private fun <T> result(start: ((T) -> Unit) -> Unit): T = fixture.result(start)

    /**
     * Turns an ObservableFuture into its value; on a cancel or an error, the observer throws
     * instead of handing a value on.
     */
    private fun <T> ObservableFuture<T>.value(): T = result { done ->
        observe(Schedulers.mainThread(), object : ObservableFuture.Observer<T> {
            override fun onDone(result: T) = done(result)
            override fun onCancelled() = throw AssertionError("cancelled")
            override fun onError(e: Exception) = throw e
        })
    }

    /**
     * first throws NoSuchElementException while the login is not yet among the accounts, which is
     * why callers await two accounts first.
     */
    private fun profile(login: String) = dataManager.accounts.first { it.login == login }

    @Test
    fun switchingToTheSecondAccountMakesItActiveAndTellsTheListeners() {
        await { dataManager.accounts.size == 2 }
        val heard = mutableListOf<String>()
        dataManager.addAccountsChangeListener(object : DataManager.AccountsChangeListener {
            override fun onAccountLoggedIn(account: MailboxProfile) { heard += "in ${account.login}" }
            override fun onAccountLoggedOut(account: MailboxProfile?) { heard += "out ${account?.login}" }
        })
        dataManager.addContextListener { heard += "context ${it.profile.login}" }
        dataManager.registerProfileObserver(object : MailboxProfileResourceObserver() {
            override fun onChanged() { heard += "profile" }
        })

        dataManager.setAccount(profile(second))
        // The profile observer's call is what the test awaits; the heard entries are compared as a
        // set, so their order is not checked.
        await { "profile" in heard }

        assertEquals(second, dataManager.mailboxContext.profile.login)
        assertEquals(second, dataManager.activeLogin)
        assertEquals(setOf("profile", "context $second", "in $second"), heard.toSet())
    }

    @Test
    fun switchingAccountsPointsTheWriteToMyselfShortcutAtTheNewOne() {
        await { dataManager.accounts.size == 2 }
        dataManager.setAccount(profile(second))
        // The dynamic shortcut is rebuilt in the background, so the test waits for one whose
        // extras carry the second login, then expects it to be the only one.
        await { ShortcutManagerCompat.getDynamicShortcuts(app).any { it.extras?.getString("login") == second } }

        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).single()
        // Launching WriteActivity with the shortcut's intent should put the second login into the
        // To field.
        val write = Robolectric.buildActivity(WriteActivity::class.java, shortcut.intent).setup().get()
        assertEquals(second, write.findViewById<EditText>(R.id.to).text.toString())
    }

    @Test
    fun unreadCountsArePerAccountAndTheirSumLeavesOutADeletedAccount() {
        dataManager.setUnreadCount(app, login, 3)
        dataManager.setUnreadCount(app, second, 4)

        assertEquals(3, dataManager.getAccountUnreadCount(login))
        // 7 is 3 + 4 while both accounts count; once the second is marked deleted in the account
        // manager, its 4 drops out and the sum is 3.
        assertEquals(7, dataManager.allAccountsUnreadCount)
        accounts.setUserData(Account(second, "com.my.mail"), "account_key_deleted", "account_value_deleted")
        assertEquals(3, dataManager.allAccountsUnreadCount)
    }

    @Test
    fun aSelectedFolderIsTheContextsAndUnreadCountsLeaveOutItTrashAndSpam() {
        // Delivers 5 letters to Inbox (0), 2 to Work (7), 9 to Spam (950) and 4 to Trash (500002),
        // giving each letter an id built from its folder id and its index.
        listOf(Triple(0L, "Inbox", 5), Triple(7L, "Work", 2), Triple(950L, "Spam", 9), Triple(500002L, "Trash", 4)).forEach { (id, name, unread) ->
            mailbox.folders += MailApiStandIn.Mailbox.Folder(id, name)
            repeat(unread) { mailbox.deliver("$id-$it", id, "Letter $it", "bob@mail.ru") }
        }
        // The first call starts the folder load, and the await calls again until all four folders
        // are in.
        dataManager.getRealFolders(holder)
        await { dataManager.getRealFolders(holder).size == 4 }

        dataManager.setFolderId(7L)

        assertEquals(7L, dataManager.mailboxContext.folderId)
        // Excluding Work leaves Inbox's 5, excluding Inbox leaves Work's 2, and the total is 5 + 2
        // = 7; in every case Spam's 9 and Trash's 4 are left out.
        assertEquals(5, dataManager.getUnreadCountExcept(holder, 7L))
        assertEquals(2, dataManager.getUnreadCountExcept(holder, 0L))
        assertEquals(7, dataManager.getTotalUnreadCount(dataManager.getRealFolders(holder).map { it as MailBoxFolder }))
    }

    @Test
    fun theAccountIsNamedFromTheUserDataThatTheStartAsksFor() {
        // Nothing here asks for user data: the name built from the first and last name set in
        // start() can only come from the start's own request.
        await { dataManager.resolveAccountName(login) == "Alice Liddell" }
    }

    @Test
    fun refreshedUserDataIsSavedForTheProfileAndTheListenersHearIt() {
        // The phone is set only on the server, so finding +100 in the store shows that the refresh
        // saved the server's data.
        mailbox.phone = "+100"
        val heard = mutableListOf<GetUserDataResult>()
        // Only data for the first account's profile is recorded.
        dataManager.addUserDataListener { profile, data -> if (profile.login == login) heard += data }

        // done fires when the OnCompleteListener completes; the listener's data is still awaited
        // on its own afterwards.
        result<Unit> { done ->
            dataManager.refreshUserData(dataManager.mailboxContext, DataManager.Callback<DataManager.OnCompleteListener> { call ->
                call.call(DataManager.OnCompleteListener { done(Unit) })
            })
        }
        await { heard.isNotEmpty() }

        assertEquals("Alice", heard.single().firstName)
        // The refreshed data is read back from the ORM store by login.
        val saved = OrmContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY)
            .getDao<Dao<UserProfileData, String>, UserProfileData>(UserProfileData::class.java).queryForId(login)
        assertEquals(listOf("Alice", "Liddell", "+100"), listOf(saved.firstName, saved.lastName, saved.phone))
    }

    /**
     * Maps each outcome of terminateSessions to one word, so the test compares a single string.
     */
    private fun terminateSessions() = result<String> { done ->
        dataManager.terminateSessions(login, DataManager.Callback<DataManager.TerminateSessionListener> { call ->
            call.call(object : DataManager.TerminateSessionListener {
                override fun onNetworkError(error: String) = done("network error")
                override fun onError(error: String) = done("error")
                override fun onSuccess() = done("ok")
            })
        })
    }

    @Test
    fun aNetworkErrorIsReportedAndLeavesTheAccountSignedIn() {
        // With the api closed, the call should end in onNetworkError and the profile should stay
        // valid.
        api.close()

        assertEquals("network error", terminateSessions())
        assertTrue(dataManager.isProfileValid(login))
    }

    /**
     * Gives the saved params, or null on onError, so callers use !! where the save must succeed.
     */
    private fun saved(start: (DataManager.Callback<DataManager.SendMessageListener>) -> Unit) = result<SendMessagePersistParamsImpl?> { done ->
        start(DataManager.Callback { call ->
            call.call(object : DataManager.SendMessageListener {
                override fun onParamsSaved(messageParams: SendMessagePersistParamsImpl) = done(messageParams)
                override fun onError() = done(null)
            })
        })
    }

    /**
     * Reads params by id, with null on onError, which the test expects once the old id has been
     * deleted.
     */
    private fun read(id: Long) = result<SendMessagePersistParamsImpl?> { done ->
        dataManager.getSendMessageParams(id, DataManager.Callback<DataManager.GetSendMessagePersistParamListener> { call ->
            call.call(object : DataManager.GetSendMessagePersistParamListener {
                override fun onParamsLoaded(messageAccessor: SendMessagePersistParamsImpl) = done(messageAccessor)
                override fun onError() = done(null)
            })
        })
    }

    @Test
    fun sendParamsAreSavedReadBackAndReplacedWithTheOldOnesDeleted() {
        val first = saved { dataManager.insertSendMessageParams(SendMessagePersistParamsImpl(login), it) }!!

        assertEquals(login, read(first.id)!!.account)
        // Saving with delete stores new params under a new id and removes the row with first.id.
        val replacing = saved { dataManager.insertSendMessageParamsWithDelete(first.id, SendMessagePersistParamsImpl(login), it) }!!
        assertNull(read(first.id))
        assertEquals(login, read(replacing.id)!!.account)
    }

    @Test
    fun onlyLettersSendingForOverAnHourAreOutdated() {
        // Two rows are saved, one for each account, and only the first is aged below.
        val old = saved { dataManager.insertSendMessageParams(SendMessagePersistParamsImpl(login), it) }!!
        saved { dataManager.insertSendMessageParams(SendMessagePersistParamsImpl(second), it) }
        // an hour and a minute pass for the first one
        fixture.outboxDao()
            .updateRaw("UPDATE send_message_params SET date = date - ? WHERE id = ?", "${61 * 60_000}", "${old.id}")

        // 61 * 60_000 ms is 3,660,000 ms, 61 minutes taken off the first row's date and just past
        // an hour, while the second row keeps its fresh date and is not outdated.
        val outdated = dataManager.outdatedSendingMessages.value() as List<*>

        assertEquals(listOf(old.id), outdated.map { (it as SendMessagePersistParamsImpl).id })
    }

    /**
     * Gives the map of loaded attaches, or the words not found or error, for a download into the
     * directory given as a file Uri.
     */
    private fun download(vararg ids: String, into: File) = result<Any> { done ->
        dataManager.downloadAttaches(ids.toList(), "Bob", "0", Uri.fromFile(into), null, DataManager.Callback<DataManager.LoadAttachListener> { call ->
            call.call(object : DataManager.LoadAttachListener {
                override fun onAttachNotFound() = done("not found")
                override fun onError() = done("error")
                override fun onAttachesLoaded(attaches: MutableMap<Any?, Any?>) = done(attaches)
            })
        })
    }

    @Test
    fun attachesAreDownloadedIntoTheDirectoryAndAMissingOneIsNotFound() {
        mailbox.attaches["a1"] = "report.txt" to "figures".toByteArray()
        val dir = File(app.cacheDir, "downloads")

        // The file lands at dir/Bob/report.txt: a subfolder named after the Bob argument, then the
        // attach's own file name.
        val files = download("a1", into = dir) as Map<*, *>

        assertEquals(File(dir, "Bob/report.txt"), files["a1"])
        assertEquals("figures", File(dir, "Bob/report.txt").readText())
        // a9 is not in the mailbox, so the whole call reports not found even though a1 exists.
        assertEquals("not found", download("a1", "a9", into = dir))
    }

    @Test
    fun aDownloadedAttachIsSavedToTheDevicesDownloadsOrMovedToAChosenDirectory() {
        // A cache file holding the text figures serves as the downloaded attach.
        val attach = File(app.cacheDir, "attaches/report.txt").apply { parentFile!!.mkdirs(); writeText("figures") }

        val saved = result<String> { done ->
            dataManager.saveAttachmentToDownloads(attach, AttachInformation(), DataManager.Callback<DataManager.OnCompleteStatusListener> { call ->
                call.call(object : DataManager.OnCompleteStatusListener {
                    override fun onError() = done("error")
                    override fun onSuccess() = done("saved")
                })
            })
        }
        assertEquals("saved", saved)
        // The newest row in MediaStore's downloads should be report.txt, and its content should
        // read back as figures.
        app.contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use {
            assertTrue(it.moveToLast())
            assertEquals("report.txt", it.getString(1))
            val item = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, it.getString(0))
            assertEquals("figures", app.contentResolver.openInputStream(item)!!.use { input -> input.readBytes().decodeToString() })
        }

        val target = File(app.filesDir, "saved")
        // The move keeps the file name under target and removes the source file.
        val moved = result<File?> { done ->
            dataManager.moveAttachment(attach, target, DataManager.Callback<DataManager.DataFileListener> { call ->
                call.call(object : DataManager.DataFileListener {
                    override fun onSuccess(file: File) = done(file)
                    override fun onError() = done(null)
                })
            })
        }
        assertEquals(File(target, "report.txt"), moved)
        assertEquals("figures", moved!!.readText())
        assertFalse(attach.exists())
    }
}
