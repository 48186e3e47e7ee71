package ru.pelraro.portal.app.adapter.web.configurator.cookie

import android.webkit.CookieManager
import android.webkit.WebView

/**
 * The portal web apps' cookie store when the configuration permits no cookie: always off.
 */
class EmptyCookieKitFactory : CookieKitFactory() {
    override fun create(webView: WebView, enabled: Boolean): CookieManager = super.create(webView, false)
}
