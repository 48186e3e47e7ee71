package ru.pelraro.authorizationsdk

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Shadows.shadowOf
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthResult

/**
 * The SDK's AuthActivity started for its result with [intent], driven as a user would through [compose]: the
 * page its WebView shows is fetched from the stand-in, a form is filled in there, and the link the server
 * answers with goes to the WebView's client.
 */
class AuthScenario(private val compose: ComposeTestRule, intent: Intent) {

    val scenario: ActivityScenario<AuthActivity> = ActivityScenario.launchActivityForResult(intent)

    fun <T> onActivity(block: (AuthActivity) -> T): T {
        var value: T? = null
        scenario.onActivity { value = block(it) }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** The WebView, once it has a page (an address it loads, or a page put in it). */
    fun webView(): WebView {
        var webView: WebView? = null
        compose.waitUntil(30_000) {
            webView = onActivity { findWebView(it.window.decorView) }
            webView?.let { shadowOf(it).lastLoadedUrl ?: shadowOf(it).lastLoadDataWithBaseURL } != null
        }
        return webView!!
    }

    /** The page shown: its address and its HTML. */
    fun page(): Pair<String, String> {
        val shadow = shadowOf(webView())
        return shadow.lastLoadDataWithBaseURL?.let { it.baseUrl to it.data } ?: shadow.lastLoadedUrl.let { it to get(it).second }
    }

    /** The page's form sent with [value] in its field: the link the server answers with, or the HTML of the page again. */
    fun submit(page: Pair<String, String>, value: String): String {
        val html = page.second
        val action = Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1]
        val hidden = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").findAll(html).map { it.groupValues[1] to it.groupValues[2] }
        val field = Regex("<input name=\"([^\"]+)\">").find(html)!!.groupValues[1]
        val query = (hidden + (field to value)).joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        return get(URL(URL(page.first), "$action?$query").toString()).let { (location, body) -> location ?: body }
    }

    /** The link of the page named [text]. */
    fun link(page: Pair<String, String>, text: String): String = Regex("<a href=\"([^\"]+)\">$text</a>").find(page.second)!!.groupValues[1]

    /** The WebView goes to [link], as a click or a redirect would take it. */
    fun follow(link: String) {
        val view = webView()
        compose.runOnUiThread { shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link) }
    }

    /** What the activity returned once it finished. */
    fun result(): AuthResult {
        compose.waitUntil(30_000) { scenario.state == Lifecycle.State.DESTROYED || onActivity { it.isFinishing } }
        @Suppress("DEPRECATION")
        return scenario.result.resultData.getParcelableExtra(AuthActivity.EXTRA_RESULT)!!
    }

    companion object {
        /** The Location and the body of [url], redirects not followed. */
        fun get(url: String): Pair<String?, String> {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().decodeToString() }
            return connection.getHeaderField("Location") to body.orEmpty()
        }

        fun findWebView(view: View): WebView? = when (view) {
            is WebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
            else -> null
        }
    }
}
