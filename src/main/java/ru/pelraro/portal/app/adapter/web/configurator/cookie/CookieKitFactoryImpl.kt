package ru.pelraro.portal.app.adapter.web.configurator.cookie

import android.webkit.CookieManager
import android.webkit.WebView
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.portal.kit.auth.PortalAccountManager
import ru.pelraro.portal.kit.config.PermittedCookieProviderImpl
import ru.pelraro.util.log.Logger

/**
 * The portal web apps' cookie store when the configuration permits cookies: on only while an
 * account is signed in, and holding only the permitted cookies (each by its name on its domain).
 */
class CookieKitFactoryImpl(
    private val authManager: AuthManager,
    private val accountManager: PortalAccountManager,
    private val permittedCookieProvider: PermittedCookieProviderImpl,
    private val logger: Logger,
) : CookieKitFactory() {

    override fun create(webView: WebView, enabled: Boolean): CookieManager {
        val signedIn = authManager.activeLogin != null
        if (enabled && !signedIn) logger.d("No account: cookies off")
        return super.create(webView, enabled && signedIn).also { keepOnlyPermitted(it) }
    }

    @Suppress("DEPRECATION") // removeAllCookie() is the synchronous removal: the page's own cookies come after it.
    private fun keepOnlyPermitted(cookies: CookieManager) {
        val kept = permittedCookieProvider.getPermittedCookies().mapNotNull { permitted ->
            val url = "https://${permitted.domain.removePrefix(".")}/"
            cookies.getCookie(url)?.split(';')?.map { it.trim() }?.firstOrNull { it.substringBefore('=') == permitted.name }
                ?.let { url to "$it; domain=${permitted.domain}; path=/" }
        }
        cookies.removeAllCookie()
        kept.forEach { (url, cookie) -> cookies.setCookie(url, cookie) }
    }
}
