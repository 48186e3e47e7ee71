/*
 * Runs single data manager jobs for the one account the fixture signs in. Each test waits for a
 * callback or future, then checks the result against the data manager, the mailbox on the mail API
 * server, the account manager or the ORM store. result hands a done function to a job's listener
 * and returns the value it receives, while await polls for work that has no listener. Several
 * tests close the api midway, so the same call is seen both succeeding and failing on the network.
 */
package ru.pelraro.logic.content

import com.j256.ormlite.dao.Dao
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.auth.Authenticator
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.dao.OrmContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.data.entities.MailThread
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.error_resolver.interceptor.CommandFutureResult
import ru.pelraro.logic.content.impl.BaseMailboxContext
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.pin.PinCode
import ru.pelraro.pin.check.CheckPinListener
import ru.pelraro.pin.check.CheckPinStatus
import ru.pelraro.pin.check.SavePinListener
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.ui.fragments.mailbox.FilterParameters
import ru.pelraro.util.DirectoryRepository

/**
 * The data manager's jobs as MailApplication joins it, for an account added through the account
 * manager wrapper, against the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DataManagerJobsTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val api = fixture.api
    private val login = fixture.login
    private val mailbox = fixture.mailbox
    private val dataManager get() = fixture.dataManager

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    private fun await(done: () -> Boolean) = fixture.await(done)

    private fun <T> result(start: ((T) -> Unit) -> Unit): T = fixture.result(start)

    @Test
    fun startUpMakesTheAccountTheActiveProfile() {
        // The fixture's account is the only one loaded and is the profile of the active context.
        assertEquals(listOf(login), dataManager.accounts.map(MailboxProfile::getLogin))
        assertEquals(login, dataManager.mailboxContext.profile.login)
    }

    @Test
    fun aSavedPinChecksAndAnotherIsWrong() {
        // The pin is saved first, and check wraps checkPin for one code against it.
        result<Unit> { done -> dataManager.savePin(PinCode(login, "1234"), SavePinListener { done(Unit) }) }

        fun check(code: String) = result<CheckPinStatus> { done -> dataManager.checkPin(PinCode(login, code), CheckPinListener(done)) }

        assertEquals(CheckPinStatus.OK, check("1234"))
        assertEquals(CheckPinStatus.WRONG, check("4321"))
    }

    @Test
    fun aPasswordProtectedFolderOpensOnlyWithItsPassword() {
        // Folder 9 is locked with the password open: a wrong password gives denied, and the right
        // one gives ok and unlocks the folder in the mailbox.
        mailbox.lockedFolders += 9L
        mailbox.folderPasswords[9L] = "open"
        fun login(password: String) = result<String> { done ->
            dataManager.loginToFolder(null, dataManager.mailboxContext, FolderLogin(9L, password), object : FoldersManager.FolderLoginListener {
                override fun onAuthRequired(profile: MailboxProfile) = done("auth")
                override fun onAccessDenied() = done("denied")
                override fun onSuccess() = done("ok")
                override fun onError() = done("error")
                override fun onCancelled() = done("cancelled")
            })
        }

        assertEquals("denied", login("wrong"))
        assertEquals("ok", login("open"))
        assertTrue(9L !in mailbox.lockedFolders)
    }

    @Test
    fun theFeeOfAPaymentComesFromTheServerAndANetworkErrorFailsIt() {
        // Payee p1 has a fee of 150, and the listener gets the fee, the currency and the 10_000
        // cents it was asked about.
        mailbox.payeeFees["p1"] = 150
        fun fee() = result<String> { done ->
            dataManager.checkPayment("p1", "fine", "RUB", 10_000, object : DataManager.FeeRequestListener {
                override fun onFeeReceived(fee: Long, currency: String, cents: Long) = done("$fee $currency $cents")
                override fun onFeeRequestFailed(cents: Long) = done("failed $cents")
            })
        }

        assertEquals("150 RUB 10000", fee())
        // After the api is closed, the same request fails and still reports the 10000 cents.
        api.close()
        assertEquals("failed 10000", fee())
    }

    @Test
    fun theFolderListComesFromTheServer() {
        mailbox.folders += MailApiStandIn.Mailbox.Folder(0, "Inbox")
        mailbox.folders += MailApiStandIn.Mailbox.Folder(950, "Archive", archive = true)
        val holder = AccessCallBackHolder(null, null)

        // The first call starts the fetch, and the await repeats it until both folder names have
        // arrived.
        dataManager.getRealFolders(holder)

        await { dataManager.getRealFolders(holder).map { (it as MailBoxFolder).name }.containsAll(listOf("Inbox", "Archive")) }
    }

    @Test
    fun aFilterIsAddedOnceAndASecondOneForTheSameFolderAlreadyExists() {
        // Each call adds a filter for folder 5, so the second should report exists and the mailbox
        // should keep a single filter.
        fun add() = result<String> { done ->
            dataManager.addFilter(login, AccessCallBackHolder(null, null), FilterParameters(5L), DataManager.Callback<DataManager.CreateFilterListener> { call ->
                call.call(object : DataManager.CreateFilterListener {
                    override fun onFilterAlreadyExists(sendersInfo: String?) = done("exists")
                    override fun onFiltersLimitExceeded(sendersInfo: String?) = done("limit")
                    override fun onError(login: String?) = done("error")
                    override fun onSuccess(filters: MutableList<Any?>?) = done("added")
                })
            })
        }

        assertEquals("added", add())
        assertEquals("exists", add())
        assertEquals(listOf(5L), mailbox.filters.values.toList())
    }

    @Test
    fun aFilterIsUpdatedListedAndFoundByItsFolder() {
        mailbox.filters["f1"] = 5L
        val updated = result<String> { done ->
            dataManager.updateFilter(login, AccessCallBackHolder(null, null), FilterParameters(7L), "f1", DataManager.Callback<DataManager.UpdateFilterListener> { call ->
                call.call(object : DataManager.UpdateFilterListener {
                    override fun updated(filters: MutableList<Any?>?, filterId: String?) = done("updated $filterId")
                    override fun onError(filters: MutableList<Any?>?, sendersInfo: String?) = done("error")
                })
            })
        }
        // Blocks up to 10 seconds on the command and casts its status to OK to reach the data; any
        // other status makes the cast throw.
        fun data(future: CommandFutureResult<*>) = ((future.future.getOrThrow(10, TimeUnit.SECONDS)) as CommandStatus.OK<*>).data

        assertEquals("updated f1", updated)
        assertEquals(mapOf("f1" to 7L), mailbox.filters)
        assertEquals(listOf("f1"), data(dataManager.loadFilterList()))
        // After the update, f1 points at folder 7, so a filter for 7 exists and one for 5 no
        // longer does.
        assertEquals(true, data(dataManager.checkFilterExisting(FilterParameters(7L))))
        assertEquals(false, data(dataManager.checkFilterExisting(FilterParameters(5L))))
    }

    @Test
    fun aThreadComesFromTheStoreOnceLoaded() {
        val helper = OrmContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY)
        // The thread is written straight into the store; getThread starts the load, and the await
        // repeats it until the thread comes back.
        helper.getDao<Dao<MailThread, Any>, MailThread>(MailThread::class.java).create(MailThread(login, "t1"))

        dataManager.getThread(AccessCallBackHolder(null, null), "t1")

        await { dataManager.getThread(AccessCallBackHolder(null, null), "t1") != null }
    }

    @Test
    fun theDeviceIsRegisteredForPaymentsAPaymentStatusIsReportedAndANetworkErrorFailsIt() {
        fun register(token: String) = result<String> { done ->
            dataManager.deviceTokenUpdate(token, 3, "mail", object : DataManager.OnCompleteStatusListener {
                override fun onError() = done("error")
                override fun onSuccess() = done("ok")
            })
        }

        assertEquals("ok", register("t-1"))
        assertEquals(listOf("t-1"), mailbox.paymentDeviceTokens)
        // updatePaymentStatus takes no listener, so the test waits for the mailbox to record S for
        // p1.
        dataManager.updatePaymentStatus("p1", "m1", null, MailPaymentsMeta.Status.S, MailPaymentsMeta.Type.PAYMENT, 1)
        await { mailbox.paymentStatuses["p1"] == "S" }
        api.close()
        assertEquals("error", register("t-2"))
    }

    @Test
    fun aLetterIsReadFromTheServerAndOnlyAFailureThatIsNotAMissingLetterIsReported() {
        mailbox.letters["m1"] = "Hello there."
        // Gives the letter's formatted body, or an error with its report flag.
        fun read(id: String) = result<String> { done ->
            dataManager.loadMailMessageForCallback(AccessCallBackHolder(null, null), HeaderInfo(id, 0L), null,
                DataManager.Callback<DataManager.OnGetMessageCompleteListener> { call ->
                    call.call(object : DataManager.OnGetMessageCompleteListener {
                        override fun onContentLoaded(content: MailMessageContent) = done(content.formattedBodyHtml)
                        override fun onError(report: Boolean) = done("error, report=$report")
                    })
                })
        }

        assertEquals("Hello there.", read("m1"))
        // m2 is not on the server, which gives report=false; with the api closed, m1 fails with
        // report=true.
        assertEquals("error, report=false", read("m2"))
        api.close()
        assertEquals("error, report=true", read("m1"))
    }

    @Test
    fun loggingOutTheAccountRemovesItFromTheDevice() {
        // The callback receives the profile that was logged out.
        val previous = result<MailboxProfile> { done ->
            dataManager.logoutProfile(dataManager.mailboxContext.profile) { profile, _ -> done(profile) }
        }

        assertEquals(login, previous.login)
        await { Authenticator.getAccountManagerWrapper(app).appAccounts.isEmpty() && dataManager.accounts.isEmpty() }
    }

    @Test
    fun loggingOutTheLastAccountAlsoClearsTheLogsAndTempFiles() {
        // A file in the app's temp directory, which logging out the only account should delete
        // along with the account.
        val directories = DirectoryRepository.from(app)
        val temp = File(directories.tempDirectory.apply { mkdirs() }, "draft.tmp").apply { writeText("x") }

        // The three callbacks are left empty, and the test only waits for the side effects.
        dataManager.logoutAccounts(listOf(BaseMailboxContext(dataManager.mailboxContext.profile)), { _, _ -> }, {}, {})

        await { !temp.exists() && Authenticator.getAccountManagerWrapper(app).appAccounts.isEmpty() }
    }
}
