/*
 * Runs AuthActivity under Robolectric in each SDK mode and checks the AuthResult it returns and
 * the analytics events it reports. Each test builds an intent with launch and then drives the
 * screen through AuthScenario. page reads the HTML the WebView was given. submit sends the page's
 * form over HTTP to the SignInStandIn. follow hands the answered link to the WebView client, as if
 * the page had navigated there. start sets the hosts, the network service factory and the
 * analytics sink before any activity is launched, and stop closes the SignInStandIn after each
 * test.
 */
package ru.pelraro.authorizationsdk

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.net.toUri
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.MailApplication
import ru.pelraro.auth.request.SignInTokenRequest
import ru.pelraro.authorizationsdk.external.analytics.AuthAnalyticsSdk
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.presentation.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeResult
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeResult
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.standin.SignInStandIn

/**
 * The SDK's screens behind the routes: the sign-in host's pages (captcha, one-time code, second step) in a
 * WebView, each returning what was entered on its page; Google's own sign-in when it fails or has no activity; the
 * migration popup; a start without a mode.
 */
@RunWith(RobolectricTestRunner::class)
class AuthSdkScreensTest {

    /**
     * createEmptyComposeRule starts no activity; each AuthScenario launches AuthActivity itself
     * and uses this rule only to wait, run on the UI thread and find Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    /**
     * JUnit 4 makes a new instance for each test, so the accounts, the sent codes and the events
     * never carry over from one test to the next.
     */
    private val signIn = SignInStandIn()
    /**
     * The one account every flow signs in as; tests set its captcha or secondStep flags before
     * they ask for tokens.
     */
    private val account = signIn.account("ann@mail.ru", "secret")
    /**
     * Each event is flattened to its name plus its action attribute. For example,
     * OneTimeCode_Action with action success becomes "OneTimeCode_Action success", and an event
     * with no action is trimmed to its bare name.
     */
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        // StandInHosts rewrites the SDK's .invalid server hosts in string resources to
        // signIn.host, so the pages and requests the SDK builds from them reach the SignInStandIn.
        app.initAuthSdk(StandInHosts(app, signIn.host))
        // Both base addresses of the factory in the locator point at signIn.baseUrl, the same
        // server the SDK's pages come from.
        app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(app, signIn.baseUrl, signIn.baseUrl))
        // Every event the SDK reports goes through this sink into events, which the tests compare
        // by content and order.
        app.authAnalytics = object : AuthAnalyticsSdk {
            override fun onAnalyticEvent(eventName: String, attributes: Map<String, String>) {
                events += "$eventName ${attributes["action"].orEmpty()}".trim()
            }
        }
    }

    @After
    fun stop() = signIn.close()

    /**
     * A null mode is still put in the intent as an extra; aStartWithoutAModeEndsInAnError relies
     * on this.
     */
    private fun launch(mode: AuthMode?) = AuthScenario(compose, Intent(app, AuthActivity::class.java).putExtra(AuthActivity.EXTRA_MODE, mode))

    /** The tokens that a code from a page's success link gives: whose they are. */
    private fun loginOfCode(code: String) =
        (SignInTokenRequest(app).code(code) as SignInTokenRequest.Answer.Tokens).let { signIn.loginOf(it.accessToken) }

    @Test
    fun theCaptchaReturnsTheTokenThatTheTypedCharactersSolved() {
        // With captcha on, the password request answers NeedCaptcha instead of tokens. Its
        // captchaToken goes into the Ludwig mode and must come back in the result.
        account.captcha = true
        val asked = SignInTokenRequest(app).password("ann@mail.ru", "secret") as SignInTokenRequest.Answer.NeedCaptcha
        val flow = launch(AuthMode.Ludwig("ann@mail.ru", "mail.ru", asked.captchaToken))

        val page = flow.page()
        assertTrue(flow.submit(page, "WRONG").contains("Wrong characters"))
        // The characters are read from the page text itself; the server accepts them lower-cased.
        val characters = Regex("Type the characters: (\\w+)").find(page.second)!!.groupValues[1]
        // A correct answer makes submit return the Location of the success redirect, and follow
        // gives that link to the WebView client so the activity finishes with its result.
        flow.follow(flow.submit(page, characters.lowercase()))

        val done = (flow.result() as AuthResult.Ludwig).result as LudwigCaptchaResult.CaptchaDone
        assertEquals(asked.captchaToken, done.token)
        // The solved token, sent again with the password, now gets tokens for the same login.
        val tokens = SignInTokenRequest(app).password("ann@mail.ru", "secret", done.token) as SignInTokenRequest.Answer.Tokens
        assertEquals("ann@mail.ru", signIn.loginOf(tokens.accessToken))
        assertTrue("LudwigEvent_captcha_success_done" in events)
    }

    @Test
    fun theOneTimeCodePageReturnsACodeForTheSentCodeOrTheSwitchToThePassword() {
        val flow = launch(AuthMode.OneTimeCode("ann@mail.ru", 3, "mail.ru"))
        val page = flow.page()
        assertTrue(flow.submit(page, "000000").contains("Wrong code"))
        // sentCodes holds the code the SignInStandIn issued for the login. The wrong code
        // submitted just before shows that the page stays put with an error.
        flow.follow(flow.submit(page, signIn.sentCodes.getValue("ann@mail.ru")))
        val success = (flow.result() as AuthResult.OneTimeCode).result as OneTimeCodeResult.Success
        // success.code is an authorization code, which loginOfCode exchanges for tokens and then
        // maps back to their login.
        assertEquals("ann@mail.ru", loginOfCode(success.code))

        // A second launch shows a fresh page. Following its password link ends the flow with
        // SwitchToPassword and no code.
        val again = launch(AuthMode.OneTimeCode("ann@mail.ru", 3, "mail.ru"))
        again.follow(again.link(again.page(), "Sign in with password"))
        assertEquals(OneTimeCodeResult.SwitchToPassword, (again.result() as AuthResult.OneTimeCode).result)
        // Order matters here: each launch reports webview_showed before its outcome.
        assertEquals(listOf("OneTimeCode_Action webview_showed", "OneTimeCode_Action success", "OneTimeCode_Action webview_showed",
            "OneTimeCode_Action switch_to_pass"), events.filter { it.startsWith("OneTimeCode") })
    }

    @Test
    fun aFailedPictureFromAnotherHostLeavesTheOneTimeCodePageShownWithoutLoaderOrRetry() {
        // A main-frame load in which only a subresource on another host fails must not count as a
        // failed page.
        val flow = launch(AuthMode.OneTimeCode("ann@mail.ru", 3, "mail.ru"))
        val (url, _) = flow.page()
        val view = flow.webView()
        val picture = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://pictures.example.com/logo.png")
            // isForMainFrame false marks this request as a subresource of the page.
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val failure = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // The three callbacks run on the UI thread, in the order a WebView sends them during one
        // load.
        compose.runOnUiThread {
            val client = shadowOf(view).webViewClient
            client.onPageStarted(view, url, null)
            client.onReceivedError(view, picture, failure)
            client.onPageFinished(view, url)
        }
        compose.waitForIdle()
        // The loader is matched as any node with indeterminate progress.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertDoesNotExist()
        compose.onNodeWithTag("WEB_VIEW_RETRY_BTN_TAG").assertDoesNotExist()
    }

    @Test
    fun theSecondStepStartsFromThePasswordAndReturnsTheSuccessLinkOfTheEnteredCode() {
        account.secondStep = true
        // With second step on, the password alone gives NeedSecondStep, and the mode is then
        // launched with that same login and password.
        assertTrue(SignInTokenRequest(app).password("ann@mail.ru", "secret") is SignInTokenRequest.Answer.NeedSecondStep)
        val flow = launch(AuthMode.SecondStep("ann@mail.ru", "ann@mail.ru", "secret", null, null, "mail.ru"))

        val page = flow.page()
        // The page names the login the code is for, which shows the mode's login reached the
        // server.
        assertTrue(page.second.contains("Enter the code from the app of ann@mail.ru"))
        assertTrue(flow.submit(page, "000000").contains("Wrong code"))
        flow.follow(flow.submit(page, signIn.sentCodes.getValue("ann@mail.ru")))

        val success = (flow.result() as AuthResult.SecondStep).result as SecondStepResult.Success
        // This result carries the whole success link, and its code query parameter is exchanged
        // for tokens to prove the link belongs to the account.
        assertEquals("ann@mail.ru", loginOfCode(success.redirectUrl.toUri().getQueryParameter("code")!!))
        assertTrue("SecondFact_Action success" in events)
    }

    @Test
    fun aFailedGoogleSignInOrNoActivityForItSwitchesToTheWebSignIn() {
        val flow = launch(AuthMode.GoogleNative("ann@gmail.com"))
        var request: Intent? = null
        // Waits for the activity to start the Google sign-in intent for a result, because the test
        // needs that intent to answer it.
        compose.waitUntil(30_000) { request = flow.onActivity { shadowOf(it).nextStartedActivityForResult?.intent }; request != null }
        // RESULT_OK with a failing Status in the googleSignInStatus extra still ends in a switch
        // to web sign-in, with the status code carried in the reason.
        flow.onActivity { shadowOf(it).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("googleSignInStatus", Status(7))) }
        assertEquals("status_7", ((flow.result() as AuthResult.GoogleNative).result as GoogleNativeResult.SwitchToWebView).reason)
        assertTrue("GoogleAuth switch_to_web_auth" in events)

        // a device on which no activity answers the sign-in intent: the launch fails as it would there
        shadowOf(app).checkActivities(true)
        // checkActivities(true) makes a start fail when no activity resolves the intent, and
        // removing this component leaves the sign-in intent with nothing to resolve it.
        shadowOf(app.packageManager).removeActivity(ComponentName(app, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"))
        val none = launch(AuthMode.GoogleNative("ann@gmail.com")).result() as AuthResult.GoogleNative
        assertEquals("no_sign_in_activity", (none.result as GoogleNativeResult.SwitchToWebView).reason)
    }

    @Test
    fun theMigrationPopupReturnsTheChoiceAndReportsIt() {
        // The popup is drawn in Compose, so its text and its button are found through the compose
        // rule.
        val flow = launch(AuthMode.ExternalAccMigrationPopup("gmail.com", "ann@gmail.com", "ann@gmail.com", null))
        compose.onNodeWithText("Your gmail.com mailbox can be moved into Mail").assertExists()
        compose.onNodeWithText("Next").performClick()

        val result = (flow.result() as AuthResult.ExternalAccountMigration).result
        assertEquals("ann@gmail.com", (result as ExternalAccountMigrationResult.Migrate).email)
        // Exactly one event is expected: the Next click, with no action attribute.
        assertEquals(listOf("Xmail_Popup_Next_Click"), events)
    }

    @Test
    fun aStartWithoutAModeEndsInAnError() {
        // The activity finishes at once with an Error result carrying this message.
        assertEquals("Wrong sdk mode!", (launch(null).result() as AuthResult.Error).message)
    }
}
