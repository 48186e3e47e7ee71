/*
 * Builds the portal kit's starting configuration from the source's tab apps and the mail app's
 * configuration. Apps are kept, ordered, logged by id, and passed with the home app id, the three
 * host resolvers, the debug flag and the logger.
 */
package ru.pelraro.portal

import ru.pelraro.MailApplication
import ru.pelraro.portal.api.MailApiHostResolverImpl
import ru.pelraro.portal.kit.config.AppsSource
import ru.pelraro.portal.kit.config.PortalKitConfiguration
import ru.pelraro.portal.kit.search.SearchHostResolverImpl
import ru.pelraro.setup.MarusiaHostResolverImpl
import ru.pelraro.setup.PortalMailAppConfigurationImpl
import ru.pelraro.util.log.Logger

/**
 * Makes the portal kit's starting configuration: the apps of [appsSource] that are always shown or that the mail app's
 * configuration enables, in the order it gives.
 */
class PortalKitInitializerImpl {

    fun initAndGetConfig(
        app: MailApplication,
        isDebug: Boolean,
        appsSource: AppsSource,
        portalMarusiaHostResolver: MarusiaHostResolverImpl,
        portalMailAppConfig: PortalMailAppConfigurationImpl,
        portalSearchHostResolver: SearchHostResolverImpl,
        portalMailApiHostResolver: MailApiHostResolverImpl,
        logger: Logger,
    ): PortalKitConfiguration {
        val enabled = portalMailAppConfig.enabledAppIds
        // An always-visible app missing from the enabled list gets index -1, so it sorts first.
        // sortedBy is stable, so such apps keep their source order. For example, enabled [b, a]
        // and source [a, c (always), b] give [c, b, a].
        val apps = appsSource.apps.filter { it.isAlwaysVisible || it.adapterId in enabled }.sortedBy { enabled.indexOf(it.adapterId) }
        logger.d("Portal apps: ${apps.map { it.adapterId }}")
        return PortalKitConfiguration(
            isDebug = isDebug,
            apps = apps,
            homePageAppId = portalMailAppConfig.homePageAppId,
            marusiaHostResolver = portalMarusiaHostResolver,
            searchHostResolver = portalSearchHostResolver,
            mailApiHostResolver = portalMailApiHostResolver,
            logger = logger,
        )
    }
}
