/*
 * Drives the sign-in screens end to end under Robolectric against local servers: signIn holds
 * accounts and second-step codes, api holds mailboxes and migration answers, and providers answers
 * the provider pages that the auth SDK opens. Each test builds an activity, takes the next
 * activity it started from its shadow, and builds that one from the captured intent, walking from
 * the login screen to the launcher. Background work is awaited by polling with await, which idles
 * the main looper between checks, so a step that starts a request must be awaited before its
 * outcome is read. The SDK's own screen is run through runAuthFlow, which hands that screen's
 * answer back to the login screen as an activity result.
 */
package ru.pelraro.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.MailApplication
import ru.pelraro.authorizationsdk.AuthScenario
import ru.pelraro.authorizationsdk.StandInHosts
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.standin.SignInStandIn
import ru.pelraro.stubs.AuthServerStandIn
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.dialogs.UpdateCredentialsDialog
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import ru.pelraro.ui.portal.MailPortalActivity

/**
 * A new user starts the app without an account: the launcher gives way to the sign-in screen, which signs an
 * account in (by password with the sign-in service, or at its provider with the mail server's tokens) and opens
 * the launcher on that account's mails; the account menu adds a second one; "Sign in" of the "sign in again"
 * dialog and the splash screen lead there too.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Created empty, so the rule launches no activity of its own; it is passed to AuthScenario and
     * used for node lookups on the screens the tests open.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<MailApplication>()
    private val signIn = SignInStandIn()
    private val api = MailApiStandIn(signIn)
    /**
     * Started as the test instance is built, so each test has its own provider server, which
     * stop() shuts down.
     */
    private val providers = AuthServerStandIn(signIn).start()
    /**
     * This is a getter, so each read calls CommonDataManager.from(app) again and sees the current
     * account after the sign-ins.
     */
    private val dataManager get() = CommonDataManager.from(app)

    @Before
    fun start() {
        // Registered before any activity is built, so the app's network calls go to the two local
        // base URLs.
        app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(app, api.baseUrl, signIn.baseUrl))
        // Provider pages resolve to providers.host, and the host auth.invalid is mapped to the
        // sign-in service's host.
        app.initAuthSdk(StandInHosts(app, providers.host, mapOf("auth.invalid" to signIn.host)))
        // On a device the app sees the accounts of its own type; Robolectric is told so for every account.
        ReflectionHelpers.setField(shadowOf(AccountManager.get(app)), "packageVisibleAccounts", object : HashMap<Account, Set<String>>() {
            override fun containsKey(key: Account) = true
            override fun get(key: Account) = setOf(app.packageName)
        })
    }

    @After
    fun stop() {
        // what the screens asked for has come back and been shown, so that nothing is shown once this test has ended
        await { dataManager.noActiveRequestsInArbitor() && shadowOf(Looper.getMainLooper()).isIdle }
        providers.stop()
        api.close()
        signIn.close()
    }

    private fun await(done: () -> Boolean) {
        // The 30-second limit turns a condition that never becomes true into a failed check with
        // "timed out" instead of a hung test.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs the callbacks posted to the main looper, which is how results from
            // background threads reach the views; the short sleep gives those threads time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A letter in the inbox of [login]'s mailbox on the mail API stand-in. */
    private fun placeMail(login: String, subject: String) {
        api.mailbox(login).deliver("m-$login", 0L, subject, "team@mail.ru")
    }

    /** The activity [intent] names (an implicit one as the package manager resolves it). */
    private fun target(intent: Intent) = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    /** The next activity [activity] started that [name] is (others, such as the permission requests, are passed over). */
    private fun started(activity: Activity, name: String): Intent {
        var next: Intent? = null
        // Each poll takes an intent off the shadow's queue, so intents for other activities are
        // consumed; a test that needs one of them must read it before calling this.
        await { next = shadowOf(activity).nextStartedActivity; next != null && target(next!!) == name }
        return next!!
    }

    /**
     * Expects from to start the login screen next, after any other activities it started.
     */
    private fun loginScreen(from: Activity): LoginActivity = loginScreen(started(from, LoginActivity::class.java.name))

    private fun loginScreen(intent: Intent): LoginActivity {
        assertEquals(LoginActivity::class.java.name, target(intent))
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked right away.
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun LoginActivity.type(field: Int, text: String) = findViewById<EditText>(field).setText(text)

    private fun LoginActivity.next() = findViewById<Button>(R.id.login_next).performClick()

    /**
     * Null while the error view is hidden, so waiting for a non-null value waits for the screen to
     * show its message.
     */
    private fun LoginActivity.error() = findViewById<TextView>(R.id.login_error).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /** Signs [login] in with [password] on the screen; the launcher it opens, built and showing its mails. */
    private fun LoginActivity.signInWithPassword(login: String, password: String): MailPortalActivity {
        type(R.id.login_email, login)
        next()
        // The password field appears only after the login step has answered, hence the wait before
        // typing into it.
        await { findViewById<View>(R.id.login_password).visibility == View.VISIBLE }
        type(R.id.login_password, password)
        next()
        return launcher()
    }

    private fun LoginActivity.launcher(): MailPortalActivity {
        val next = started(this, MailPortalActivity::class.java.name)
        // The login screen finishes itself once it has handed over to the launcher.
        assertTrue(isFinishing)
        return Robolectric.buildActivity(MailPortalActivity::class.java, next).setup().get()
    }

    private fun MailPortalActivity.mails(): List<Any?> {
        val list = findViewById<ListView>(R.id.mails_list)
        // The list stays empty until the mailbox answer arrives, so this waits for at least one
        // row; a mailbox with no letters would time out here.
        await { list.adapter.count > 0 }
        return (0 until list.adapter.count).map { list.adapter.getItem(it) }
    }

    @Test
    fun aNewUserSignsInWithAPasswordAndTheLauncherListsTheMailbox() {
        signIn.account("ann@mail.ru", "secret")
        placeMail("ann@mail.ru", "Welcome, Ann")
        // With no account, the launcher finishes at once and starts the login screen, as asserted
        // below.
        val first = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        assertTrue(first.isFinishing)
        val screen = loginScreen(first)

        // A login without a domain is refused at once: the error is read without any wait, so no
        // request is involved.
        screen.type(R.id.login_email, "ann")
        screen.next()
        assertEquals(app.getString(R.string.login_bad_email), screen.error())
        screen.type(R.id.login_email, "ann@mail.ru")
        screen.next()
        await { screen.findViewById<View>(R.id.login_password).visibility == View.VISIBLE }
        // A wrong password needs a round trip to the sign-in service, so this error is awaited.
        screen.type(R.id.login_password, "wrong")
        screen.next()
        await { screen.error() != null }
        assertEquals(app.getString(R.string.login_bad_password), screen.error())

        val launcher = screen.signInWithPassword("ann@mail.ru", "secret")
        assertEquals("ann@mail.ru", dataManager.mailboxContext.profile.login)
        assertEquals(listOf("Welcome, Ann"), launcher.mails())
        val account = Account("ann@mail.ru", "com.my.mail")
        // The access token stored for the account under this token type must belong to the
        // signed-in login, according to the sign-in service.
        assertEquals("ann@mail.ru", signIn.loginOf(Authenticator.getAccountManagerWrapper(app).peekAuthToken(account, "ru.pelraro.oauth2.access")))
    }

    @Test
    fun aYahooAddressSignsInAtItsProviderAndGetsTheMailboxTokens() {
        placeMail("jane@yahoo.com", "Hello from Yahoo")
        // The screen opens with the login already filled in, so a single next() goes on to the
        // address check.
        val screen = loginScreen(LoginActivity.intent(app, "jane@yahoo.com"))
        screen.next()
        screen.runAuthFlow { flow ->
            @Suppress("DEPRECATION")
            assertTrue(flow.onActivity { it.intent.getParcelableExtra<AuthMode>(AuthActivity.EXTRA_MODE) } is AuthMode.Yahoo)
            // The page the WebView last loaded is fetched with AuthScenario.get, and the flow
            // follows the first part of its answer.
            flow.follow(AuthScenario.get(shadowOf(flow.webView()).lastLoadedUrl).first!!)
        }

        val launcher = screen.launcher()
        assertEquals("jane@yahoo.com", dataManager.mailboxContext.profile.login)
        assertEquals(Authenticator.Type.OAUTH, Authenticator.getType("jane@yahoo.com", app))
        assertEquals(listOf("Hello from Yahoo"), launcher.mails())
    }

    @Test
    fun aGmailAddressSignsInWithGooglesOwnSignInWhoseCodeTheMailServerTakes() {
        // Turns on native Google sign-in for this test only, on top of the shipped configuration.
        configure("""{"new_authorization_sdk_config": {"native_google_auth_enabled": true}}""")
        placeMail("ann@gmail.com", "Hello from Gmail")
        val screen = loginScreen(LoginActivity.intent(app, "ann@gmail.com"))
        // Google's sign-in activity (the manifest's) answers as on a device: the account and its server auth code
        fun signInAtGoogle(code: String) {
            screen.next()
            screen.runAuthFlow { flow ->
                var request: Intent? = null
                // compose.waitUntil polls for the intent that the SDK screen started for a result
                // and lets Compose settle between checks.
                compose.waitUntil(30_000) { request = flow.onActivity { shadowOf(it).nextStartedActivityForResult?.intent }; request != null }
                assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", target(request!!))
                // Builds the account that SignInHubActivity would return, carrying code as its
                // server auth code.
                val account = GoogleSignInAccount.zab(
                    """{"email": "ann@gmail.com", "serverAuthCode": "$code", "expirationTime": "0", "obfuscatedIdentifier": "1", "grantedScopes": []}"""
                )
                // Delivered as the result of that started activity, so the SDK screen carries on
                // as if Google had answered.
                flow.onActivity { shadowOf(it).receiveResult(request, Activity.RESULT_OK,
                    Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)) }
            }
        }

        // A code the sign-in service never issued is refused, and the login screen shows the
        // not-available error.
        signInAtGoogle("not-from-google")
        await { screen.error() != null }
        assertEquals(app.getString(R.string.login_not_available), screen.error())
        // The second attempt passes a code that signIn issued for this address, and it reaches the
        // launcher.
        signInAtGoogle(signIn.googleCode("ann@gmail.com"))
        val launcher = screen.launcher()
        assertEquals("ann@gmail.com", dataManager.mailboxContext.profile.login)
        assertEquals(Authenticator.Type.OAUTH, Authenticator.getType("ann@gmail.com", app))
        assertEquals(listOf("Hello from Gmail"), launcher.mails())
    }

    /** The shipped configuration with [config] (keys of its "config" object) merged over it. */
    private fun configure(config: String) {
        // The shipped raw configuration is parsed first, so keys not named in config keep their
        // shipped values.
        val document = DTOConfigurationJson.parse(app.resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() })
        document.merge(DTOConfigurationJson.parse("""{"config": $config}"""))
        // This replaces the repository, so it must run before any screen that reads the
        // configuration is built.
        app.locator.register(ConfigurationRepository::class.java, ConfigurationRepository(document))
    }

    /** The SDK screen that this screen started for its result, driven by [drive]; its answer goes back to the screen. */
    private fun LoginActivity.runAuthFlow(drive: (AuthScenario) -> Unit) {
        var request: Intent? = null
        // Waits until the login screen has started the SDK for a result.
        await { request = shadowOf(this).nextStartedActivityForResult?.intent; request != null }
        assertEquals(AuthActivity::class.java.name, request!!.component?.className)
        val flow = AuthScenario(compose, request!!)
        drive(flow)
        // result() is called before scenario.result is read, so the SDK screen has finished and
        // produced its result data by then.
        flow.result()
        // The login screen receives the SDK's answer as if the activity it started had returned
        // RESULT_OK.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, flow.scenario.result.resultData)
        // The scenario is closed only after delivery, so its activity does not outlive the test.
        flow.scenario.close()
    }

    @Test
    fun anAddressWhoseMailMovedIsOfferedItsMailboxAndSignsInThere() {
        // The target mailbox is marked as migrated from the typed address, so checking that
        // address yields an offer of the target mailbox.
        api.mailbox("ann@mail.ru").migratedFrom = "ann@gmail.com"
        signIn.account("ann@mail.ru", "secret")
        val screen = loginScreen(LoginActivity.intent(app, "ann@gmail.com"))
        screen.next()
        await { screen.supportFragmentManager.findFragmentById(R.id.login_fragment_container) != null }
        // The offer is read by child position: the second child holds the text and the third is
        // the control that accepts it.
        val offer = screen.supportFragmentManager.findFragmentById(R.id.login_fragment_container)!!.requireView() as android.view.ViewGroup
        assertEquals(app.getString(R.string.external_migration_migrated, "ann@mail.ru"), (offer.getChildAt(1) as TextView).text)
        offer.getChildAt(2).performClick()
        await { screen.findViewById<View>(R.id.login_password).visibility == View.VISIBLE }
        // Accepting the offer puts the offered address in the email field and moves on to its
        // password.
        assertEquals("ann@mail.ru", screen.findViewById<EditText>(R.id.login_email).text.toString())
        screen.type(R.id.login_password, "secret")
        screen.next()
        screen.launcher()
        assertEquals("ann@mail.ru", dataManager.mailboxContext.profile.login)
    }

    @Test
    fun theComposeMigrationPopupWordsTheOfferForItsModeAndAForbiddenAddressGoesOnToItsPassword() {
        // With this flag the offer comes as a Compose popup inside the SDK screen instead of the
        // fragment used in the previous test.
        configure("""{"new_authorization_sdk_config": {"external_acc_migration_enabled": true}}""")
        api.mailbox("ann@mail.ru").migratedFrom = "ann@gmail.com"
        // The mail API answers "forbidden" for this external address, and the popup words that
        // case with its own string.
        api.externalEmails["eve@example.com"] = "forbidden"
        val moved = loginScreen(LoginActivity.intent(app, "ann@gmail.com"))
        moved.next()
        moved.runAuthFlow {
            compose.onNodeWithText(app.getString(R.string.external_migration_migrated, "ann@mail.ru")).assertExists()
            compose.onNodeWithText(app.getString(R.string.external_migration_cancel)).performClick()
        }
        // Cancelling the popup leaves the screen before the password step.
        assertFalse(moved.findViewById<View>(R.id.login_password).visibility == View.VISIBLE)

        val forbidden = loginScreen(LoginActivity.intent(app, "eve@example.com"))
        forbidden.next()
        forbidden.runAuthFlow {
            compose.onNodeWithText(app.getString(R.string.external_migration_forbidden, "eve@example.com")).assertExists()
            // For a forbidden address, the popup's next button goes on to the password step with
            // the same address.
            compose.onNodeWithText(app.getString(R.string.external_migration_next)).performClick()
        }
        await { forbidden.findViewById<View>(R.id.login_password).visibility == View.VISIBLE }
        assertEquals("eve@example.com", forbidden.findViewById<EditText>(R.id.login_email).text.toString())
    }

    @Test
    fun anAddressTheMailApiCannotCheckGoesOnToItsSignIn() {
        // Closing the API first makes the address check fail, and the screen still moves on to the
        // password step.
        api.close()
        val screen = loginScreen(LoginActivity.intent(app, "bob@gmail.com"))
        screen.next()
        await { screen.findViewById<View>(R.id.login_password).visibility == View.VISIBLE }
    }

    @Test
    fun theSignInServicesSecondStepRunsInTheSdk() {
        // Enables the second step in the SDK configuration, and the account below is set to
        // require it.
        configure("""{"new_authorization_sdk_config": {"second_step": {"second_step_enabled": true, "is_scale_disabled": false}}}""")
        signIn.account("ann@mail.ru", "secret").secondStep = true
        val screen = loginScreen(LoginActivity.intent(app, "ann@mail.ru"))
        screen.next()
        await { screen.findViewById<View>(R.id.login_password).visibility == View.VISIBLE }
        screen.type(R.id.login_password, "secret")
        screen.next()
        // The code that signIn sent for this login is submitted on the SDK page, and the flow
        // follows the answer.
        screen.runAuthFlow { flow -> flow.follow(flow.submit(flow.page(), signIn.sentCodes.getValue("ann@mail.ru"))) }
        screen.launcher()
        assertEquals("ann@mail.ru", dataManager.mailboxContext.profile.login)
    }

    @Test
    fun aSecondAccountIsAddedFromTheAccountMenu() {
        // The add-account entry in the account menu appears only with this flag.
        configure("""{"sign_out_section": {"add_account_button_enabled": true}}""")
        signIn.account("ann@mail.ru", "secret")
        signIn.account("bob@mail.ru", "secret2")
        placeMail("bob@mail.ru", "Hi Bob")
        val launcher = loginScreen(LoginActivity.intent(app, null)).signInWithPassword("ann@mail.ru", "secret")

        launcher.findViewById<View>(R.id.bottom_bar_accounts).performClick()
        // Idled so that the account drawer fragment is attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = launcher.supportFragmentManager.findFragmentByTag("account_drawer")!!.requireView() as RecyclerView
        val adapter = menu.adapter as OptionsAdapter
        (0 until adapter.itemCount).map { adapter.onCreateViewHolder(FrameLayout(launcher), 0).also { row -> adapter.onBindViewHolder(row, it) } }
            .mapNotNull { it.frame.getChildAt(0) as? TextView }.first { it.text == "Add account" }.performClick()

        // The launcher starts the login screen, and the second login becomes current while the
        // first stays among the accounts.
        val second = loginScreen(launcher).signInWithPassword("bob@mail.ru", "secret2")
        assertEquals("bob@mail.ru", dataManager.mailboxContext.profile.login)
        assertEquals(setOf("ann@mail.ru", "bob@mail.ru"), dataManager.accounts.map { it.login }.toSet())
        assertEquals(listOf("Hi Bob"), second.mails())
    }

    @Test
    fun signInAgainAndTheLastSignOutLeadToTheSignInScreen() {
        signIn.account("ann@mail.ru", "secret")
        val launcher = loginScreen(LoginActivity.intent(app, null)).signInWithPassword("ann@mail.ru", "secret")
        launcher.onProfileSelected(MailboxProfile("gone@mail.ru"))
        // The sign-in dialog's Sign in answer is delivered straight to the launcher as that
        // dialog's result.
        launcher.onDialogResult(RequestCode.SIGN_IN_DIALOG, Activity.RESULT_OK,
            Intent().putExtra("extra_item_click_action", UpdateCredentialsDialog.UpdateCredentialsActions.SIGN_IN))
        val again = loginScreen(launcher)
        // The login screen opened from that answer is prefilled with the selected profile's login.
        assertEquals("gone@mail.ru", again.findViewById<EditText>(R.id.login_email).text.toString())

        // With no current account, the splash screen leads to the login screen, prefilled from
        // EXTRA_LOGIN.
        dataManager.setAccount(null)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java,
            Intent(app, SplashScreenActivity::class.java).putExtra(SplashScreenActivity.EXTRA_LOGIN, "ann@mail.ru")).setup().get()
        val afterSignOut = loginScreen(splash)
        assertEquals("ann@mail.ru", afterSignOut.findViewById<EditText>(R.id.login_email).text.toString())
        // The login screen opened from the splash screen stays open instead of finishing at once.
        assertFalse(afterSignOut.isFinishing)
    }
}
