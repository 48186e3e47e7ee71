/*
 * Performs one blocking POST per loadPage call, so callers must run it off the main thread. The
 * page comes back with its own URL so a WebView can load the HTML against that base.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.data

import android.content.Context
import android.webkit.CookieManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import ru.pelraro.android_utils.wrapper.ContextResources
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPage

/**
 * Starts the second step on the sign-in host: the account's credentials posted to its "secondstep" page,
 * which answers with the page of the second factor. The host's cookies go into the WebView's cookies.
 */
class SecondStepRepository(private val context: Context, tsaCookieStore: TsaCookieStore?) {

    class Page(val url: String, val html: String)

    fun loadPage(login: String, password: String, captchaData: String?, captchaAction: String?): Page {
        val url = AuthWebPage.url(ContextResources(context), "secondstep")
        /**
         * Null captcha fields are dropped and the remaining fields are form-encoded. For example,
         * login "a b" and password "x&y" become login=a+b&password=x%26y.
         */
        val body = listOf("login" to login, "password" to password, "captcha" to captchaData, "captcha_action" to captchaAction)
            .filter { it.second != null }
            .joinToString("&") { (name, value) -> "$name=${URLEncoder.encode(value, "UTF-8")}" }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Reading the body throws for an HTTP error status, so a failed request reaches the
            // caller as an exception.
            val html = connection.inputStream.use { it.readBytes().decodeToString() }
            // Each Set-Cookie header is stored in the WebView's CookieManager under the same URL,
            // so the loaded page's later requests carry those cookies.
            connection.headerFields["Set-Cookie"].orEmpty().forEach { CookieManager.getInstance().setCookie(url, it) }
            return Page(url, html)
        } finally {
            // Disconnect runs on both success and failure.
            connection.disconnect()
        }
    }
}
