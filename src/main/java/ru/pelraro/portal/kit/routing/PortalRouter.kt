package ru.pelraro.portal.kit.routing

import android.content.Context
import android.net.Uri
import ru.pelraro.kit.analytics.Analytics
import ru.pelraro.kit.routing.RoutedFrom
import ru.pelraro.kit.routing.Router
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.util.log.Logger
import ru.pelraro.util.push.router.PortalPendingIntentFactory

/**
 * Opens a portal deeplink ("portal://<app path>"): the tab app that takes it answers, and [navigator]
 * carries the answer out.
 */
class PortalRouter(
    private val appContext: Context,
    private val navigator: NavigatorImpl,
    private val logger: Logger,
    private val analytics: Analytics,
    private val pendingIntentFactory: PortalPendingIntentFactory,
) : Router {

    override fun navigate(uri: Uri) {
        val result = PortalKit.route(uri, RoutedFrom.APP)
        logger.d("$uri -> ${result.javaClass.simpleName}")
        analytics.logEvent("Navigate", mapOf("path" to "${uri.authority}${uri.path.orEmpty()}"))
        navigator.open(result)
    }
}
