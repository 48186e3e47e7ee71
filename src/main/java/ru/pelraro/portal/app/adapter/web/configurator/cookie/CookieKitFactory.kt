package ru.pelraro.portal.app.adapter.web.configurator.cookie

import android.webkit.CookieManager
import android.webkit.WebView
import javax.inject.Inject

/**
 * Gives a web view the app's cookie store: cookies on (or off), third-party cookies as they go.
 */
open class CookieKitFactory @Inject constructor() {

    open fun create(webView: WebView, enabled: Boolean): CookieManager = CookieManager.getInstance().apply {
        setAcceptCookie(enabled)
        setAcceptThirdPartyCookies(webView, enabled)
    }
}
