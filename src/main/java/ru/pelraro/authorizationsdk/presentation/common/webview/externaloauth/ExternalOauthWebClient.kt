/*
 * WebViewClient for an external OAuth page: it logs page loads through the log filter, records an
 * error description and sorts each navigation into a redirect case. For each URL,
 * shouldOverrideUrlLoading clears the stored error and asks the optional external check first,
 * then compares the URL with the expected redirect uri, reporting the outcome through
 * onNeedRedirect. onReceivedError and onPageFinished fill the shared errorDescription, and
 * onPageFinished reports it every time.
 */
package ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Stable
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger

@Stable
class ExternalOauthWebClient(
    private val logger: Logger,
    private val logFilter: LogFilter,
    private val redirectUri: Uri?,
    private val externalCheckNeedHandleRedirectUrl: ((Uri) -> Boolean)?,
    private val onPageFinished: (errorDescription: String?) -> Unit,
    private val onNeedRedirect: (WebClientEvent) -> Unit
) : WebViewClient() {

    /**
     * Error for the current navigation, cleared on each new URL and kept until then, so every
     * later onPageFinished reports it.
     */
    private var errorDescription: String? = null

    // Scheme and authority must match, and all path segments must belong to the expected redirect uri
    private fun matchesExpectedRedirectUri(redirectUri: Uri): Boolean {
        return redirectUri.scheme == this@ExternalOauthWebClient.redirectUri?.scheme &&
                redirectUri.authority == this@ExternalOauthWebClient.redirectUri?.authority &&
                this@ExternalOauthWebClient.redirectUri?.pathSegments?.containsAll(redirectUri.pathSegments) == true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        logger.d("onPageFinished : ${logFilter.filter(url.orEmpty())}")

        // A description stored by onReceivedError wins over the query parameter, and parsing
        // happens only when the URL text mentions it.
        if (errorDescription == null && url?.contains("error_description") == true) {
            errorDescription = try {
                Uri.parse(url).getQueryParameter("error_description")
            } catch (e: Exception) {
                logger.d("onPageFinished : can't convert url to URI", e)

                null
            }
        }

        onPageFinished.invoke(errorDescription)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        logger.d("onPageStarted : ${logFilter.filter(url.orEmpty())}")
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        errorDescription = description
    }

    @Suppress("CodeSmellLongMethodStaticAnalysis")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        logger.d("shouldOverrideUrl : ${logFilter.filter(url.orEmpty())}")
        // Cleared so an error from the previous page is not reported for this one.
        errorDescription = null

        return Uri.parse(url).let { newUri ->
            externalCheckNeedHandleRedirectUrl?.let { redirectUrlCheck ->
                if (redirectUrlCheck(newUri)) {
                    onNeedRedirect(WebClientEvent.ExternalConditionRedirectCase(newUri))
                    // Returning false lets the WebView load this URL itself.
                    return@shouldOverrideUrlLoading false
                }
            }

            val needRedirect = matchesExpectedRedirectUri(newUri)
            onNeedRedirect(
                WebClientEvent.NeedRedirect(needRedirect, newUri)
            )

            // True stops the WebView from loading a matching redirect URL; false lets it load.
            needRedirect
        }
    }

    sealed class WebClientEvent {
        class NeedRedirect(
            val isNeedRedirect: Boolean,
            val uri: Uri
        ) : WebClientEvent()

        class ExternalConditionRedirectCase(
            val uri: Uri
        ) : WebClientEvent()
    }

    companion object
}
