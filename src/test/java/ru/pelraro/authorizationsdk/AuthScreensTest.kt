package ru.pelraro.authorizationsdk

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.authorizationsdk.external.analytics.AuthAnalyticsSdk
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthResult
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient.WebViewInternalResult
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.util.log.Log

@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    private fun start(mode: AuthMode?) = ActivityScenario.launchActivityForResult<AuthActivity>(
        Intent(app, AuthActivity::class.java).putExtra(AuthActivity.EXTRA_MODE, mode)
    )

    @Test
    fun eachModeOpensItsScreen() {
        mapOf(
            AuthMode.Ludwig("ann@mail.example", null, "token") to "Confirm that you are not a robot: ann@mail.example",
            AuthMode.OneTimeCode("ann@mail.example", 3, null) to "Sign in with a one-time code for ann@mail.example",
            AuthMode.GoogleNative("ann@gmail.com") to "Sign in with Google as ann@gmail.com",
            AuthMode.QrAuth to "Scan the QR code on the computer to sign in",
            AuthMode.SecondStep("ann@mail.example", "ann@mail.example", "pw", null, null, null) to "Second step",
        ).forEach { (mode, text) ->
            start(mode).use { compose.onNodeWithText(text).assertExists() }
        }
    }

    @Test
    fun migrationPopupReturnsTheChoiceAndReportsIt() {
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        app.authAnalytics = object : AuthAnalyticsSdk {
            override fun onAnalyticEvent(eventName: String, attributes: Map<String, String>) {
                events += eventName to attributes
            }
        }
        val scenario = start(AuthMode.ExternalAccMigrationPopup("gmail.com", "ann@gmail.com", "ann@gmail.com", null))
        compose.onNodeWithText("Your gmail.com mailbox can be moved into Mail").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.waitUntil(10_000) {
            var finishing = scenario.state == Lifecycle.State.DESTROYED
            if (!finishing) scenario.onActivity { finishing = it.isFinishing }
            finishing
        }

        @Suppress("DEPRECATION")
        val result = scenario.result.resultData.getParcelableExtra<AuthResult.ExternalAccountMigration>(AuthActivity.EXTRA_RESULT)!!
        assertEquals("ann@gmail.com", (result.result as ExternalAccountMigrationResult.Migrate).email)
        assertEquals(
            "Xmail_Popup_Next_Click" to mapOf("type" to "gmail.com", "login_email" to "ann@gmail.com", "new_auth_sdk" to "true"),
            events.single()
        )
    }

    @Test
    fun missingModeEndsInAnError() {
        @Suppress("DEPRECATION")
        val result = start(null).result.resultData.getParcelableExtra<AuthResult.Error>(AuthActivity.EXTRA_RESULT)!!
        assertEquals("Wrong sdk mode!", result.message)
    }

    @Test
    fun secondFactorPageLinksEndTheStep() {
        val results = mutableListOf<WebViewInternalResult>()
        val client = CommonWebViewClient(Log("test")).apply { setOnInternalResultObserver { results += it } }
        listOf(
            "internal-api://close", "internal-api://switch-state?state=password", "https://mobile-auth/success?token=t",
            "https://mobile-auth/fail", "https://mobile-auth/error", "https://mail.example/page"
        ).forEach { client.shouldOverrideUrlLoading(null, it) }
        assertEquals(
            listOf(
                WebViewInternalResult.Close, WebViewInternalResult.SwitchToPassword,
                WebViewInternalResult.RedirectSuccess(Uri.parse("https://mobile-auth/success?token=t")),
                WebViewInternalResult.RedirectFail, WebViewInternalResult.RedirectInternalError
            ),
            results
        )
    }
}
