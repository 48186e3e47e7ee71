/*
 * WebViewClient that catches special navigation URLs and reports page lifecycle to a retry
 * delegate. Page start clears the error flag and calls l(). A finished page without a critical
 * error calls k(), and a critical load error calls j(). Both shouldOverrideUrlLoading overloads
 * feed one matcher, which sends WebViewInternalResult values to the single observer set through
 * setOnInternalResultObserver.
 */
package ru.pelraro.authorizationsdk.presentation.common.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Stable
import ru.pelraro.util.log.Logger

@Stable
class CommonWebViewClient(
    private val logger: Logger,
    private val isCriticalUrl: (Uri) -> Boolean = { true }
) : WebViewClient() {

    private var onInternalResult: ((WebViewInternalResult) -> Unit)? = null
    private var retryDelegate: CommonWebViewRetryDelegate? = null
    // Set by onReceivedError for a URL that isCriticalUrl accepts, and cleared when the next page
    // starts. While it is set, onPageFinished does nothing for that page.
    private var hasError = false

    fun setRetryDelegate(retryDelegate: CommonWebViewRetryDelegate) {
        // Before the swap, the previous delegate gets f() and then e(); the new delegate receives
        // no call here.
        this@CommonWebViewClient.retryDelegate?.f()
        this@CommonWebViewClient.retryDelegate?.e()
        this@CommonWebViewClient.retryDelegate = retryDelegate
    }

    // Only one observer is kept, and a later call replaces it.
    fun setOnInternalResultObserver(observer: (WebViewInternalResult) -> Unit) {
        onInternalResult = observer
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        hasError = false
        logger.d("onPageStarted : $url")
        retryDelegate?.l()
    }

    override fun onPageFinished(view: WebView, url: String) {
        // A page that reported a critical error does not count as finished, so k() is not called
        // for it.
        if (hasError) return
        logger.d("onPageFinished : $url")
        retryDelegate?.k()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes Uri.EMPTY, which the matcher rejects, so the WebView loads as
        // usual.
        val uri = request?.url ?: Uri.EMPTY
        return internalShouldOverrideUrlLoading(uri)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        logger.d("onReceivedError : $error, description = ${error.description}")

        // Only failures on URLs accepted by isCriticalUrl set hasError and reach j(). By default
        // every URL is accepted.
        if (isCriticalUrl(request.url)) {
            hasError = true
            retryDelegate?.j()
        }
    }

    @Deprecated("deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null url is handled the same way as in the newer overload.
        val uri = url?.let { Uri.parse(it) } ?: Uri.EMPTY
        return internalShouldOverrideUrlLoading(uri)
    }

    @Deprecated("deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        logger.d("onReceivedError errorCode: $errorCode")

        if (isCriticalUrl(Uri.parse(failingUrl))) {
            hasError = true
            retryDelegate?.j()
        }
    }

    private fun internalShouldOverrideUrlLoading(uri: Uri): Boolean {
        // Returning false lets the WebView load the URL itself.
        if (Uri.EMPTY == uri) {
            return false
        }
        when {
            uri.toString() == CLOSE_URI -> onInternalResult?.invoke(WebViewInternalResult.Close)
            // Prefix match: a missing state or any value other than "password" is still
            // intercepted, but the observer is not called.
            uri.toString().startsWith("internal-api://switch-state") -> {
                when (uri.getQueryParameter("state")) {
                    "password" -> onInternalResult?.invoke(WebViewInternalResult.SwitchToPassword)
                }
            }

            uri.host == "mobile-auth" -> {
                when (uri.path) {
                    // Если авторизация прошла успешно.
                    "/success" -> onInternalResult?.invoke(WebViewInternalResult.RedirectSuccess(uri))

                    // Если авторизация неуспешна.
                    "/fail" -> onInternalResult?.invoke(WebViewInternalResult.RedirectFail)

                    // Ошибка на сервере.
                    "/error" -> onInternalResult?.invoke(WebViewInternalResult.RedirectInternalError)
                }
            }

            else -> return false
        }
        // True stops the WebView from loading the URL; every matched branch returns it, even when
        // no observer is set.
        return true
    }

    sealed interface WebViewInternalResult {
        object Close : WebViewInternalResult
        data class RedirectSuccess(val uri: Uri = Uri.EMPTY) : WebViewInternalResult
        object RedirectFail : WebViewInternalResult
        object RedirectInternalError : WebViewInternalResult
        object SwitchToPassword : WebViewInternalResult
    }

    companion object {
        private const val CLOSE_URI = "internal-api://close"
    }
}
