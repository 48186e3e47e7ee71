/*
 * Runs the whole app inside one Robolectric test method and prints what it sees instead of
 * asserting. The start method lists the locator's services and then runs three scenarios in order,
 * each closing its own fixtures when it ends. The first is a password sign-in reached from the
 * launcher. The second is a user-data request sent through the request arbiter. The third is the
 * launcher and read screen of a signed-in mailbox. The first two each register a
 * NetworkServiceFactory for their own addresses, replacing whatever the locator held. Screens are
 * waited for by polling with the main looper idled.
 */
package ru.pelraro

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.auth.LoginActivity
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import android.widget.ListView
import com.my.mail.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.readmail.ReadFolderActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.server.GetUserDataResult
import ru.pelraro.data.cmd.server.RefreshUserDataCmd
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.content.impl.InitializedDataManager
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.portal.PortalManager
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.standin.SignInStandIn
import ru.pelraro.util.ShortcutUpdater
import ru.pelraro.util.analytics.logger.network.PortalNetworkTracker
import ru.pelraro.utils.Locator

/**
 * The README's start command: Robolectric hosts the app, which starts from its manifest; this prints what it set up,
 * then signs in and prints what the launcher (the portal's main screen) shows and the mail its list opens.
 * Not a test (surefire's default pattern leaves it out): `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Robolectric has already created this application from the manifest, so its onCreate
        // registrations are in place before the loop below reads them.
        val app = ApplicationProvider.getApplicationContext<MailApplication>()
        println("Started ${app.javaClass.name} (${app.packageName})")
        for (service in SERVICES) {
            // Prints the concrete class registered under each key, which can differ from the key
            // class itself.
            println("  Locator: ${service.simpleName} -> ${Locator.from(app).locate(service).javaClass.name}")
        }
        // The mail API object is built from the sign-in one, so it is nested inside it, and use
        // closes the API first and then the sign-in even if the scenario throws.
        SignInStandIn().use { signIn -> MailApiStandIn(signIn).use { api -> signInAsANewUser(app, signIn, api) } }
        // The second scenario gets fresh fixtures rather than the ones already closed above.
        SignInStandIn().use { signIn -> MailApiStandIn(signIn).use { api -> askTheMailApi(app, signIn, api) } }
        // stop sits in finally, so the data manager is stopped even when the launcher scenario
        // fails.
        SignedInDataManager("bob@mail.ru").apply { start() }.run { try { openTheLauncher(this) } finally { stop() } }
    }

    /** Signed in, with a letter in the inbox on the mail API: starts the launcher and prints what it lists from there. */
    private fun openTheLauncher(fixture: SignedInDataManager) {
        // The letter is delivered before the launcher exists, so the list's first load can find
        // it.
        fixture.mailbox.deliver("welcome", 0L, "Welcome to the mail", "team@mail.ru", "<p>Hello, Bob!</p>")
        val screen = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.mails_list)
        // A failed or timed-out wait is printed, not thrown, and the run goes on to report
        // whatever the list holds.
        runCatching { fixture.await { list.adapter.count > 0 } }.onFailure { println("  (no mails listed: $it)") }
        println("Launcher ${screen.javaClass.simpleName}: tab ${screen.getCurrentTab().getAdapter()?.adapterId}, " +
            "account ${fixture.dataManager.mailboxContext.profile?.login}, folder ${fixture.dataManager.mailboxContext.folderId}")
        (0 until list.adapter.count).forEach { println("  mail: ${list.adapter.getItem(it)}") }
        // With no row there is nothing to tap, so the read-screen part is skipped.
        if (list.adapter.count == 0) return
        // Robolectric's package manager reports only the features a test sets, so WebView support
        // is declared before a mail is opened.
        shadowOf(fixture.app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        list.performItemClick(list, 0, 0)
        // Robolectric records started activities without launching them, so the intent left by the
        // click is taken from the launcher's shadow and used to build the read screen.
        val read = Robolectric.buildActivity(ReadFolderActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The same non-failing wait as above, this time until the open mail's content is loaded.
        runCatching { fixture.await { read.currentFragment?.isContentLoaded == true } }.onFailure { println("  (mail not loaded: $it)") }
        println("Read screen ${read.javaClass.simpleName}: mail ${read.currentHeaderInfo.mailMessageId}, " +
            "body ${read.currentFragment?.mailMessageContent?.formattedBodyHtml}")
    }

    /** Without an account the launcher gives way to the sign-in screen, where a new user signs in by password. */
    private fun signInAsANewUser(app: MailApplication, signIn: SignInStandIn, api: MailApiStandIn) {
        // The factory must point at this scenario's addresses before any screen makes a request.
        app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(app, api.baseUrl, signIn.baseUrl))
        // The sign-in side knows this account and its password, and the mail API gets a mailbox
        // for it.
        signIn.account("carol@mail.ru", "secret")
        api.mailbox("carol@mail.ru")
        // On a device the app sees the accounts of its own type; Robolectric is told so for every account.
        ReflectionHelpers.setField(shadowOf(AccountManager.get(app)), "packageVisibleAccounts", object : HashMap<Account, Set<String>>() {
            // Every account asked about is reported present and mapped to the app's own package.
            override fun containsKey(key: Account) = true
            override fun get(key: Account) = setOf(app.packageName)
        })
        val launcher = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        // Each call consumes one started intent, and generateSequence stops at the first null, so
        // this drains every intent the launcher started.
        val intents = generateSequence { shadowOf(launcher).nextStartedActivity }.toList()
        // The login intent is picked out wherever it falls among them; first throws if the
        // launcher started none.
        val next = intents.first { it.action == LoginActivity.ACTION_LOGIN }
        println("Launcher without an account: finishing ${launcher.isFinishing}, opens ${app.packageManager.resolveActivity(next, 0)?.activityInfo?.name}")
        val screen = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        screen.findViewById<EditText>(R.id.login_email).setText("carol@mail.ru")
        // This first step sends only the email. The password field appears only once that step
        // completes, hence the wait.
        screen.findViewById<Button>(R.id.login_next).performClick()
        await { screen.findViewById<View>(R.id.login_password).visibility == View.VISIBLE }
        println("  ${screen.findViewById<TextView>(R.id.login_title).text}: carol@mail.ru, then the password step")
        screen.findViewById<EditText>(R.id.login_password).setText("secret")
        screen.findViewById<Button>(R.id.login_next).performClick()
        var opened: Intent? = null
        // The intent is captured inside the wait because each read of nextStartedActivity consumes
        // it.
        await { opened = shadowOf(screen).nextStartedActivity; opened != null }
        println("  signed in: active account ${CommonDataManager.from(app).mailboxContext.profile?.login}, opens ${opened?.component?.className}")
        // The active account is cleared so the later scenarios do not start with it.
        CommonDataManager.from(app).setAccount(null)
    }

    /**
     * Polls until done returns true or 30 000 ms pass. A timeout returns quietly, so callers carry
     * on with whatever state there is.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling the main looper lets posted UI work run, and the short sleep gives background
            // threads time between checks.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Points the mail API address at the stand-ins and signs an account in, then asks for its user data. */
    private fun askTheMailApi(app: MailApplication, signIn: SignInStandIn, api: MailApiStandIn) {
        app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(app, api.baseUrl, signIn.baseUrl))
        val account = Account("alice@mail.ru", "com.my.mail")
        // The mailbox carries a first name, which the user data printed at the end is expected to
        // bring back.
        api.mailbox(account.name).firstName = "Alice"
        // The account is added with no password or extras, and the first element of what the
        // sign-in side issues is stored as its access token.
        Authenticator.getAccountManagerWrapper(app).apply {
            addAccountExplicitly(account, null, null)
            setAuthToken(account, "ru.pelraro.oauth2.access", signIn.issue(account.name).first)
        }
        // The smallest mailbox context the command needs: this account's profile and folder 0.
        val context = object : MailboxContext {
            override fun getProfile() = MailboxProfile(account.name)
            override fun getFolderId() = 0L
        }
        val result = RefreshUserDataCmd(app, context)
            .execute(Locator.locate(app, RequestArbiter::class.java)).getOrThrow()
        // The result is cast to a CommandStatus and then its data to GetUserDataResult. Either
        // cast throws if the shape differs.
        val data = (result as CommandStatus<*>).data as GetUserDataResult
        println("  Mail API at ${api.baseUrl}: user data of ${data.email}: ${data.firstName}")
    }

    private companion object {
        /** What MailApplication.onCreate registers. */
        val SERVICES = listOf(
            ConfigurationRepository::class.java,
            RequestArbiter::class.java,
            NetworkServiceFactory::class.java,
            MailAppAnalytics::class.java,
            UniversalLinkManager::class.java,
            CommonDataManager::class.java,
            InitializedDataManager::class.java,
            PortalManager::class.java,
            ImageLoaderRepository::class.java,
            ShortcutUpdater::class.java,
            PortalNetworkTracker::class.java,
        )
    }
}
