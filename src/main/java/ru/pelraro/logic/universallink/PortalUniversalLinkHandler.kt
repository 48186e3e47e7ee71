package ru.pelraro.logic.universallink

import ru.pelraro.kit.routing.Router
import ru.pelraro.webcomponent.handler.UrlHandler

/**
 * Opens a universal link that [urlHandler] turns into a portal link through the portal's [router].
 */
class PortalUniversalLinkHandler(
    private val urlHandler: QueryParamUniversalLinkHandler,
    private val router: Router,
) : UrlHandler {
    override fun handleUrl(url: String): Boolean {
        val portalUri = urlHandler.toPortalUri(url) ?: return false
        router.navigate(portalUri)
        return true
    }
}
