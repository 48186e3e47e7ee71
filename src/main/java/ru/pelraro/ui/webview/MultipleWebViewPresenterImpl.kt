/*
 * Extends the authorized WebView presenter so the page can open extra windows. configureWebView
 * runs the base setup and then turns on multiple-window support. createWebChromeClient supplies a
 * chrome client whose onCreateWindow passes each request to openNewWindow. A request is accepted
 * only if it came from a user gesture and has a non-null Message. The Message is put into
 * messageContainer before the view is asked to show the new window.
 */
package ru.pelraro.ui.webview

import android.content.Context
import android.os.Message
import android.webkit.WebView
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.ui.webview.analytics.WebAnalytics
import ru.pelraro.util.log.Log
import ru.pelraro.webcomponent.chrome.client.WebChromeClientWithFileChooser

/**
 * Takes the same arguments as the base presenter plus messageContainer, which only this class
 * uses. view is kept typed as MultipleWebViewPresenter.View so that getView can return the
 * narrower type.
 */
open class MultipleWebViewPresenterImpl constructor(
    context: Context,
    webViewInteractor: WebViewInteractor,
    private val view: MultipleWebViewPresenter.View,
    login: String?,
    url: String,
    universalLinkManager: UniversalLinkManager,
    changeAccount: Boolean,
    private val messageContainer: MessageContainer,
    webAnalytics: WebAnalytics,
) : AuthorizedWebViewPresenterImpl(
    context,
    webViewInteractor,
    view,
    login,
    url,
    universalLinkManager,
    changeAccount,
    webAnalytics,
), MultipleWebViewPresenter {

    companion object {
        private val log = Log.getLog("MultipleWebViewPresenterImpl")
    }

    override fun getView(): MultipleWebViewPresenter.View = view

    override fun createWebChromeClient(): WebChromeClientWithFileChooser {
        return MultiWebViewWebChromeClient()
    }

    override fun configureWebView() {
        super.configureWebView()
        log.i("Configure webview to be able to open additional window")
        // Support is turned on after super.configureWebView, so the base setup cannot leave it
        // off.
        getWebViewInteractor().setMultipleWindowsSupported(true)
    }

    private fun openNewWindow(params: MultipleWebViewPresenter.OpenNewWindowParams): Boolean {
        // A request not triggered by a user gesture is refused with false, which tells WebView
        // that no window will be created.
        if (!params.isUserGesture) {
            return false
        }
        // The Message is stored before showNewWindow runs, so it is already held in the container
        // when the view reacts.
        messageContainer.putMessage(params.resultMsg)
        view.showNewWindow(params)
        return true
    }

    private inner class MultiWebViewWebChromeClient :
        WebChromeClientWithFileChooser(getView()) {
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            log.i(
                "Request to open new window was received: isGesture = $isUserGesture, message != null = ${resultMsg != null}"
            )
            // The Message is what carries the new WebView back to the page, so a request without
            // one is declined.
            if (resultMsg == null) {
                return false
            }
            val params = MultipleWebViewPresenter.OpenNewWindowParams(isUserGesture, resultMsg)
            return openNewWindow(params)
        }
    }
}
