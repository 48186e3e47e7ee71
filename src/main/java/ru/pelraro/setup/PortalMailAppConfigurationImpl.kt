package ru.pelraro.setup

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.search.SearchConfig
import ru.pelraro.ui.webview.WebViewLinkProviderImpl

/**
 * The mail app's settings for the portal kit, from the configuration read at start: the apps the
 * portal shows and the one it opens first.
 */
class PortalMailAppConfigurationImpl(
    private val appContext: Context,
    private val webViewLinkProvider: WebViewLinkProviderImpl,
    private val configurationRepository: ConfigurationRepository,
    private val configuration: Configuration,
    private val searchConfig: SearchConfig,
) {
    val enabledAppIds: List<String> get() = configuration.portal.enabledAppIds
    val homePageAppId: String get() = configuration.portal.homePageAppId
}
