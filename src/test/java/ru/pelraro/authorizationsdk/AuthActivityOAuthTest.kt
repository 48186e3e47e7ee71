/*
 * Runs each provider mode of AuthActivity against a local provider server and checks the
 * AuthResult it ends with. signIn() starts the activity with a mode, takes the address from the
 * provider page's answer, lets a test rewrite it, follows it and waits for the result, so the
 * tests differ only in mode, login and redirect. The last test calls the WebView client directly
 * to see how it handles a redirect to another host.
 */
package ru.pelraro.authorizationsdk

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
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
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogFilter
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.stubs.AuthServerStandIn

/**
 * Each sign-in starts AuthActivity with the login typed on the app's login screen; the WebView's
 * page is fetched from the stand-in provider and its redirect handed to the page's client.
 */
@RunWith(RobolectricTestRunner::class)
class AuthActivityOAuthTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * lateinit because a new server is started before each test and stopped after it.
     */
    private lateinit var server: AuthServerStandIn
    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    @Before
    fun startServer() {
        server = AuthServerStandIn().start()
        app.initAuthSdk(StandInHosts(app, server.host))
    }

    @After
    fun stopServer() {
        // runCatching because one test stops the server itself, so this second stop may throw.
        runCatching { server.stop() }
    }

    /**
     * redirectOf lets a test change the redirect, or act just before it is followed; by default it
     * passes the redirect on unchanged.
     */
    private fun signIn(mode: AuthMode, redirectOf: (String) -> String = { it }): AuthResult {
        val flow = AuthScenario(compose, Intent(app, AuthActivity::class.java).putExtra(AuthActivity.EXTRA_MODE, mode))
        flow.follow(redirectOf(AuthScenario.get(shadowOf(flow.webView()).lastLoadedUrl).first!!))
        return flow.result()
    }

    @Test
    fun yahooSignInReturnsTheTypedLoginsTokens() {
        val result = (signIn(AuthMode.Yahoo("jane@yahoo.com", "yahoo.com")) as AuthResult.Yahoo).result as YahooResult.Success
        assertEquals("jane@yahoo.com", result.email)
        assertEquals(3600L, result.tokenExpiresSec)
        assertTrue(result.accessToken.isNotEmpty() && result.refreshToken.isNotEmpty())
    }

    @Test
    fun aPlusAddressedYahooLoginSignsInAsTyped() {
        // The plus part stays in the returned email and is not stripped.
        val result = (signIn(AuthMode.Yahoo("jane+news@yahoo.com", "yahoo.com")) as AuthResult.Yahoo).result as YahooResult.Success
        assertEquals("jane+news@yahoo.com", result.email)
    }

    @Test
    fun japanYahooAccountIsSentToItsOwnProvider() {
        // For the Japan domain the flow ends with a request to sign in at that provider instead of
        // returning tokens.
        val result = (signIn(AuthMode.Yahoo("taro@yahoo.co.jp", "yahoo.co.jp")) as AuthResult.Yahoo).result
        assertEquals("taro@yahoo.co.jp", (result as YahooResult.NeedJapanYahooLogin).email)
    }

    @Test
    fun yandexSignInReadsTheEmailFromUserInfo() {
        val result = (signIn(AuthMode.Yandex("ivan@yandex.ru", "yandex.ru")) as AuthResult.Yandex).result as YandexResult.Success
        assertEquals("ivan@yandex.ru", result.email)
    }

    @Test
    fun outlookSignInReturnsTheLoginHintAsEmail() {
        val result = (signIn(AuthMode.Outlook("sam@outlook.com", "outlook.com")) as AuthResult.Outlook).result as OutlookResult.Success
        assertEquals("sam@outlook.com", result.email)
    }

    @Test
    fun deniedAccessEndsAsBackClick() {
        // With an empty login the server denies access, and the result equals the back-click case.
        val result = (signIn(AuthMode.Outlook("", "outlook.com")) as AuthResult.Outlook).result
        assertEquals(OutlookResult.BackClick, result)
    }

    @Test
    fun unknownCodeEndsInTheNetworkError() {
        // The query is replaced with a code the server never issued, so the exchange fails and the
        // error carries the network error string.
        val result = (signIn(AuthMode.Yahoo("jane@yahoo.com", null)) { it.substringBefore("?") + "?code=forged" } as AuthResult.Yahoo).result
        assertEquals(app.getString(R.string.error_network), (result as YahooResult.Error).error)
    }

    @Test
    fun unreachableTokenServerEndsInAnError() {
        // The server is stopped just before the redirect is followed, so the token request cannot
        // connect.
        val result = signIn(AuthMode.Yandex("ivan@yandex.ru", null)) { server.stop(); it } as AuthResult.Yandex
        assertTrue(result.result is YandexResult.Error)
    }

    @Test
    fun redirectToAnotherAddressIsLeftToTheWebView() {
        val events = mutableListOf<ExternalOauthWebClient.WebClientEvent>()
        // The client is given the callback address, so a URL on another host does not match it.
        val client = ExternalOauthWebClient(Log("test"), LogFilter(), Uri.parse("mailapp://oauth.yahoo/callback"), null, {}) { events += it }
        // Returning false leaves the WebView to load the address itself, and the single event says
        // that no redirect is needed.
        assertEquals(false, client.shouldOverrideUrlLoading(null, "https://evil.example/callback?code=1"))
        assertEquals(false, (events.single() as ExternalOauthWebClient.WebClientEvent.NeedRedirect).isNeedRedirect)
    }
}
