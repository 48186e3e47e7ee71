/*
 * Wraps one WebView for a web screen. The setters configure its clients, multi-window support and
 * cookie manager before loadUrl, and release() ends its use, after which the view must not be
 * touched.
 */
package ru.pelraro.ui.webview

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory

/**
 * Loads pages in the web view, with the cookie store of [cookieKitFactory]; release() keeps the cookies and
 * frees the web view.
 */
class WebViewInteractorImpl(
    private val webView: WebView,
    private val cookieKitFactory: CookieKitFactory
) : WebViewInteractor {

    /**
     * Null until setCookiesEnabled runs; while it stays null, release() skips the flush.
     */
    private var cookieManager: CookieManager? = null

    override fun setCookiesEnabled(enabled: Boolean) {
        // Each call replaces the manager with a new one from the factory, so only the last one
        // created is flushed on release.
        cookieManager = cookieKitFactory.create(webView, enabled)
    }

    override fun setWebViewClient(client: WebViewClient) {
        webView.webViewClient = client
    }

    override fun setWebChromeClient(client: WebChromeClient) {
        webView.webChromeClient = client
    }

    override fun setMultipleWindowsSupported(supported: Boolean) {
        webView.settings.setSupportMultipleWindows(supported)
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun release() {
        cookieManager?.flush()
        webView.stopLoading()
        // After destroy the WebView may not be used, so no method of this class may be called
        // after release().
        webView.destroy()
    }
}
