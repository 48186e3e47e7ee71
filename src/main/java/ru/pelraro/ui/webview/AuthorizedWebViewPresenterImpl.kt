package ru.pelraro.ui.webview

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.data.entities.MailboxProfileUtils
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.ui.webview.analytics.WebAnalytics
import ru.pelraro.ui.webview.handler.UrlHandler
import ru.pelraro.webcomponent.chrome.client.WebChromeClientWithFileChooser

/**
 * Loads [url] for the account [login] in the web view: cookies as [isCookiesEnabled] says, the app's universal
 * links open in the app instead of the page, a main page that fails to load shows the error and is reported,
 * and each history change reaches [historyListener].
 */
open class AuthorizedWebViewPresenterImpl(
    protected val context: Context,
    private val webViewInteractor: WebViewInteractor,
    private val view: AuthorizedWebViewPresenter.View,
    protected val login: String?,
    private val url: String,
    private val universalLinkManager: UniversalLinkManager,
    private val isCookiesEnabled: Boolean,
    private val webAnalytics: WebAnalytics,
    private val historyListener: HistoryListener? = null
) : AuthorizedWebViewPresenter {

    open fun getView(): AuthorizedWebViewPresenter.View = view

    fun getWebViewInteractor(): WebViewInteractor = webViewInteractor

    private val urlHandlers by lazy { createUrlHandlers() }

    override fun loadPage() {
        configureWebView()
        // The page is the account's: its session goes in the web views' cookie, as an account switch puts the active one's.
        MailboxProfileUtils.setSession(login, context)
        reload()
    }

    /** The handlers of the page's links that ask the app for something. */
    open fun createUrlHandlers(): List<UrlHandler> = emptyList()

    /** The page's address as it is loaded. */
    open fun appendScannerParam(uri: Uri): Uri = uri

    open fun createWebChromeClient(): WebChromeClientWithFileChooser = WebChromeClientWithFileChooser(getView())

    open fun configureWebView() {
        webViewInteractor.setCookiesEnabled(isCookiesEnabled)
        webViewInteractor.setWebChromeClient(createWebChromeClient())
        webViewInteractor.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                urlHandlers.any { it.handle(request.url) } || openInApp(request.url)

            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                historyListener?.onHistoryChanged()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    webAnalytics.onPageLoadError(request.url.toString(), error.description.toString())
                    getView().showError()
                }
            }
        })
    }

    private fun openInApp(uri: Uri): Boolean {
        if (!universalLinkManager.isSupportedLink(uri)) {
            return false
        }
        getView().openLink(uri.toString())
        return true
    }

    override fun reload() {
        webViewInteractor.loadUrl(appendScannerParam(Uri.parse(url)).toString())
    }

    override fun destroy() {
        webViewInteractor.release()
    }
}
