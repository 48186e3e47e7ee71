/*
 * Checks AuthorizedWebViewActivity through the WebViewClient its WebView holds, read from the
 * Robolectric shadow. start() opens the activity with the page address in extra_url. request()
 * builds a minimal GET request for the main frame or for a sub-resource, so
 * shouldOverrideUrlLoading and onReceivedError can be called directly without a real page load. No
 * signed-in fixture is used; the application context is taken as MailApplication.
 */
package ru.pelraro.ui.webview

import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.test.core.app.ApplicationProvider
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.net.Uri
import ru.pelraro.MailApplication
import ru.pelraro.ui.writemail.WriteActivity

@RunWith(RobolectricTestRunner::class)
class AuthorizedWebViewActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    private fun start(url: String) = Robolectric.buildActivity(
        AuthorizedWebViewActivity::class.java,
        Intent(app, AuthorizedWebViewActivity::class.java).putExtra("extra_url", url)
    ).setup().get()

    /**
     * Reads the client from the shadow, so the test gets whichever client the activity set during
     * setup.
     */
    private fun client(activity: AuthorizedWebViewActivity<*, *>): WebViewClient = shadowOf(activity.getWebView()).webViewClient

    /**
     * Only the address and the main-frame flag vary. Everything else is fixed, so the client's
     * decision rests on those two.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun startsFromItsIntentAndLoadsThePage() {
        val activity = start("https://pay.example/bill?id=7")

        // The address from extra_url is loaded unchanged.
        assertEquals("https://pay.example/bill?id=7", shadowOf(activity.getWebView()).lastLoadedUrl)
    }

    @Test
    fun universalLinksOpenInTheAppAndOtherLinksStayInThePage() {
        val activity = start("https://pay.example/bill")
        val webView = activity.getWebView()

        // false means the WebView loads a same-site link itself.
        assertFalse(client(activity).shouldOverrideUrlLoading(webView, request("https://pay.example/next")))
        // The app's link goes through the portal, whose mail app opens its compose screen.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView, request("https://link.pelraro.ru?link=mail/compose&to=a@x.ru")))
        // The app link's target is opened through the main looper, so the looper is idled before
        // the started activity is read.
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WriteActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("a@x.ru"), opened.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun onlyAFailedMainPageShowsTheError() {
        val activity = start("https://pay.example/bill")
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_FAILED"
        }

        // A failed sub-resource must not toast. Only the failure of the main page shows
        // network_error.
        client(activity).onReceivedError(activity.getWebView(), request("https://pay.example/pixel.png", mainFrame = false), error)
        assertFalse(ShadowToast.showedToast(app.getString(R.string.network_error)))
        client(activity).onReceivedError(activity.getWebView(), request("https://pay.example/bill"), error)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.network_error)))
    }
}
