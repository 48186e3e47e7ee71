package ru.pelraro.ui.webview

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

/** The page side of a web view screen. */
interface WebViewInteractor {
    fun setWebViewClient(client: WebViewClient)
    fun setWebChromeClient(client: WebChromeClient)
    fun setMultipleWindowsSupported(supported: Boolean)
    fun setCookiesEnabled(enabled: Boolean)
    fun loadUrl(url: String)
    fun release()
}
