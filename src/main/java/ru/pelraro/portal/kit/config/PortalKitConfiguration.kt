package ru.pelraro.portal.kit.config

import ru.pelraro.portal.api.MailApiHostResolverImpl
import ru.pelraro.portal.app.adapter.TabAppAdapter
import ru.pelraro.portal.kit.search.SearchHostResolverImpl
import ru.pelraro.setup.MarusiaHostResolverImpl
import ru.pelraro.util.log.Logger

/**
 * What the portal kit starts with: its apps (those the configuration enables), the first one shown,
 * and the mail app's hosts for the assistant, the search and the mail API.
 */
data class PortalKitConfiguration(
    val isDebug: Boolean,
    val apps: List<TabAppAdapter>,
    val homePageAppId: String,
    val marusiaHostResolver: MarusiaHostResolverImpl,
    val searchHostResolver: SearchHostResolverImpl,
    val mailApiHostResolver: MailApiHostResolverImpl,
    val logger: Logger,
)
