package ru.pelraro.portal.kit.routing

import android.content.Context
import android.content.Intent
import ru.pelraro.config.Configuration
import ru.pelraro.kit.routing.RoutingResult
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.util.log.Logger

/**
 * Carries out a tab app's answer to a deeplink: shows its tab in the portal's host, hands the tab
 * its intent, or runs its action.
 */
class NavigatorImpl(
    private val appContext: Context,
    private val portalManager: PortalManager,
    private val portalConfig: Configuration.Portal,
    private val logger: Logger,
) {
    fun open(result: RoutingResult) {
        when (result) {
            is RoutingResult.Open -> {
                PortalKit.appHost.show(result.actionIntent.appId, null)
                showHost()
            }
            is RoutingResult.OpenAndExecute -> {
                PortalKit.appHost.show(result.actionIntent.appId, result.actionIntent)
                showHost()
            }
            is RoutingResult.OpenUI -> {
                PortalKit.appHost.show(result.actionIntent.appId, null)
                result.action()
            }
            RoutingResult.NotHandled -> logger.w("No portal app takes the link")
        }
    }

    /** Brings up the portal's host screen (the app's launcher screen), which shows the app and takes its intents. */
    private fun showHost() {
        val host = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName) ?: return
        appContext.startActivity(host.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
