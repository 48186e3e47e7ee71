package ru.pelraro.logic.content

import android.accounts.Account
import android.accounts.AccountManager
import android.content.SyncResult
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import androidx.test.core.app.ApplicationProvider
import com.j256.ormlite.dao.Dao
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.MailApplication
import com.my.mail.R
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.arbiter.StopRequestArbiterCommand
import ru.pelraro.arbiter.SynchronousExecutorSelector
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.dao.OrmContentProvider
import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.content.impl.DefaultDataManagerImpl
import ru.pelraro.logic.content.impl.InitializedDataManager
import ru.pelraro.logic.sync.MailSyncService
import ru.pelraro.logic.sync.SyncCommandBuilder
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.standin.SignInStandIn
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/**
 * An account signed in through the account manager wrapper, the mail API and sign-in stand-ins, and the data manager
 * that MailApplication builds at a start with that account present. Call [start] in @Before and [stop] in @After.
 */
class SignedInDataManager(val login: String = "alice@mail.ru") {

    val app = ApplicationProvider.getApplicationContext<MailApplication>()
    val signIn = SignInStandIn()
    val api = MailApiStandIn(signIn)
    val mailbox = api.mailbox(login)
    lateinit var dataManager: DefaultDataManagerImpl

    fun start() {
        // The data manager that the app built at its start, with no account yet, ends its start-up first: it reports
        // that to the locator's InitializedDataManager, which would otherwise be the one registered below.
        await { InitializedDataManager.from(app).isInitialized }
        // The lifecycle library keeps the factory of Android view models, with its application, for the process:
        // let go of an earlier test's app.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
        // The background work (sending letters) runs in a WorkManager of this test's app, whose clock is the main
        // looper's: idling the looper past a retry's backoff brings the retry.
        val started = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setDefaultProcessName(app.packageName).setClock { started + SystemClock.elapsedRealtime() }.build()))
        mailApiAt()
        addAccount(login)
        // As at a start with the account present: MailApplication registers the manager it builds.
        val initialized = InitializedDataManager().also { app.locator.register(InitializedDataManager::class.java, it) }
        dataManager = DefaultDataManagerImpl(app, login)
        app.locator.register(CommonDataManager::class.java, dataManager)
        await { initialized.isInitialized }
    }

    /** Points the app's mail API at [url] (the stand-in's by default; an unreachable address keeps letters in the outbox). */
    fun mailApiAt(url: String = api.baseUrl) {
        app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(app, url, signIn.baseUrl))
    }

    /** Points the app's mail API at a port that nothing listens on (one chosen at run time, then closed): it cannot be reached. */
    fun mailApiDown() =
        mailApiAt(ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "http://${it.inetAddress.hostAddress}:${it.localPort}/" })

    /** The store's table of letters waiting to be sent. */
    fun outboxDao(): Dao<SendMessagePersistParamsImpl, Long> = OrmContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY)
        .getDao<Dao<SendMessagePersistParamsImpl, Long>, SendMessagePersistParamsImpl>(SendMessagePersistParamsImpl::class.java)

    /** The letters waiting in the outbox. */
    fun outbox(): List<SendMessagePersistParamsImpl> = outboxDao().queryForAll()

    /** Puts the account [name] on the device, signed in at the sign-in stand-in (tokens of the types the commands read). */
    fun addAccount(name: String) {
        val accounts = Authenticator.getAccountManagerWrapper(app)
        val account = Account(name, "com.my.mail")
        accounts.addAccountExplicitly(account, "secret", null)
        // On a device the app sees the accounts of its own type; Robolectric needs to be told.
        val visible = ReflectionHelpers.getField<MutableMap<Account, Set<String>>>(shadowOf(AccountManager.get(app)), "packageVisibleAccounts")
        AccountManager.get(app).accounts.forEach { visible[it] = setOf(app.packageName) }
        val (access, refresh) = signIn.issue(name)
        accounts.setAuthToken(account, "ru.pelraro.oauth2.access", access)
        accounts.setAuthToken(account, "ru.pelraro.oauth2.refresh", refresh)
    }

    fun stop() {
        // The data manager's commands end with the test: Robolectric keeps the app's content provider by its authority
        // for the process, so a command that ran on would write into the next test's store. Those under way end first
        // (some go on through the main looper), then the arbiter holds any other.
        val arbiter = app.locator.locate(RequestArbiter::class.java)
        await { !arbiter.hasActiveExecutors() }
        StopRequestArbiterCommand(arbiter, 10, TimeUnit.SECONDS).execute(SynchronousExecutorSelector())
        WorkManagerImpl.getInstance(app).close()
        api.close()
        signIn.close()
    }

    /** Registers the shipped configuration with [config] (keys of its "config" object) merged over it. */
    fun configure(config: String) {
        val document = DTOConfigurationJson.parse(app.resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() })
        document.merge(DTOConfigurationJson.parse("""{"config": $config}"""))
        app.locator.register(ConfigurationRepository::class.java, ConfigurationRepository(document))
    }

    /**
     * Syncs [folder] as the app asks and the system then does: the data manager requests the sync, and the sync
     * adapter of the manifest runs it with the requested extras; waits until the server's page is stored.
     */
    fun syncFolder(folder: Long = 0L) = runRequestedSync { dataManager.syncMessagesForFolder(folder) }

    /** Does [request], which asks for the signed-in account's sync, and runs that sync as the system does. */
    fun runRequestedSync(request: () -> Unit) {
        val account = AccountManager.get(app).accounts.first { it.name.startsWith(login) }
        val requests = ShadowContentResolver.getStatus(account, SyncCommandBuilder.AUTHORITY)?.syncRequests ?: 0
        request()
        await { (ShadowContentResolver.getStatus(account, SyncCommandBuilder.AUTHORITY)?.syncRequests ?: 0) > requests }
        val extras = ShadowContentResolver.getStatus(account, SyncCommandBuilder.AUTHORITY).syncExtras
        val result = SyncResult()
        Robolectric.setupService(MailSyncService::class.java).adapter.onPerformSync(account, extras, SyncCommandBuilder.AUTHORITY, null, result)
        check(!result.hasError()) { "sync failed: $result" }
    }

    /** Runs the main looper until [done], for at most thirty seconds (a busy machine answers slowly). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** What [start] hands to its callback, once the main looper has delivered it. */
    fun <T> result(start: ((T) -> Unit) -> Unit): T {
        var value: Any? = NONE
        start { value = it }
        await { value !== NONE }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    private companion object {
        val NONE = Any()
    }
}
