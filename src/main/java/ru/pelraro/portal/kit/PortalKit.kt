package ru.pelraro.portal.kit

import android.app.Application
import android.net.Uri
import com.google.gson.Gson
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.kit.analytics.Analytics
import ru.pelraro.portal.app.adapter.ui.SnackbarHolder
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.kit.network.tools.interceptors.NetworkInterceptorFactory
import ru.pelraro.kit.routing.ActionIntent
import ru.pelraro.kit.routing.RoutedFrom
import ru.pelraro.kit.routing.Router
import ru.pelraro.kit.routing.RoutingResult
import ru.pelraro.logic.auth.VkPortalAppAuthHelperImpl
import ru.pelraro.mini_mail_api.MiniMailManager
import ru.pelraro.portal.app.adapter.TabAppAdapter
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.app.adapter.navigation.PortalTabSelectionHandlerIml
import ru.pelraro.portal.app.adapter.notifications.config.ExperimentNotificationConfig
import ru.pelraro.portal.app.adapter.tabIndicator.PortalTabUnreadIndicatorManagerImpl
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory
import ru.pelraro.portal.kit.auth.PortalAccountManager
import ru.pelraro.portal.kit.auth.TrustedUrlsResolverImpl
import ru.pelraro.portal.kit.auth.WebViewTrustedUrlHostProvider
import ru.pelraro.portal.kit.bottombar.BottomBarManager
import ru.pelraro.portal.kit.config.PortalKitConfiguration
import ru.pelraro.portal.kit.pass.PortalPassFeature
import ru.pelraro.portal.kit.routing.AppUrlNavigatorImpl
import ru.pelraro.portal.kit.routing.PortalRouter
import ru.pelraro.portal.kit.utils.ImageLoader
import ru.pelraro.util.log.Logger
import ru.pelraro.util.push.LocalPortalNotificationHandlerImpl
import ru.pelraro.util.push.PortalNotificationsHandlerImpl
import ru.pelraro.webcomponent.handler.UrlHandler

/**
 * The portal: its tab apps, each registering its features; a deeplink goes to the app that takes its
 * authority, and the web addresses that the app opens itself go to the mail URL handler. The tabs'
 * screens (the UI engine) are the host activity's; [appHost] keeps which app is shown and the
 * intents handed to it.
 */
object PortalKit {

    val appHost = AppHost()

    @Volatile
    var apps: List<TabAppAdapter> = emptyList()
        private set

    @Volatile
    private var mailUrlSchemeHandler: UrlHandler? = null

    fun init(
        app: Application,
        baseConfiguration: PortalKitConfiguration,
        authManager: AuthManager,
        bottomBarManager: BottomBarManager,
        vkAppAuthHelper: VkPortalAppAuthHelperImpl,
        portalAccountManager: PortalAccountManager,
        logger: Logger,
        analytics: Analytics,
        trustedUrlHostProvider: WebViewTrustedUrlHostProvider,
        trustedUrlsResolver: TrustedUrlsResolverImpl,
        asserterConfigFactory: AsserterConfigFactory,
        isPortalSpecific: Boolean,
        cookieKitFactory: CookieKitFactory,
        imageLoader: ImageLoader,
        notificationsHandler: PortalNotificationsHandlerImpl,
        networkInterceptorFactory: NetworkInterceptorFactory,
        experimentNotificationConfig: ExperimentNotificationConfig?,
        mailUrlSchemeHandler: UrlHandler,
        gson: Gson,
        miniMailManager: MiniMailManager,
        portalPassFeature: PortalPassFeature,
        appInitializer: AppInitializer,
        router: PortalRouter,
        tabSelectionHandler: PortalTabSelectionHandlerIml,
        tabUnreadIndicatorManager: PortalTabUnreadIndicatorManagerImpl,
        appUrlNavigator: AppUrlNavigatorImpl,
        localNotificationHandler: LocalPortalNotificationHandlerImpl,
    ) {
        val registry = Portal.featureRegistry()
        registry.register(Router::class.java, router)
        registry.register(AuthManager::class.java, authManager)
        registry.register(ImageLoader::class.java, imageLoader)
        registry.register(CookieKitFactory::class.java, cookieKitFactory)
        registry.register(SnackbarHolder::class.java, SnackbarHolder())
        baseConfiguration.apps.forEach { it.registerFeatures(app, registry) }
        apps = baseConfiguration.apps
        this.mailUrlSchemeHandler = mailUrlSchemeHandler
        appHost.show(baseConfiguration.homePageAppId, null)
        logger.d("Portal started with ${apps.map { it.adapterId }}, portal mode $isPortalSpecific")
    }

    /** The answer of the app whose id or one of whose authorities is [uri]'s authority; else not handled. */
    fun route(uri: Uri, from: RoutedFrom): RoutingResult {
        val authority = uri.authority ?: return RoutingResult.NotHandled
        val app = apps.firstOrNull { app ->
            app.adapterId.equals(authority, ignoreCase = true) || app.getSupportedPaths().any { it.equals(authority, ignoreCase = true) }
        } ?: return RoutingResult.NotHandled
        return app.onHandleUri(uri, from)
    }

    /** Whether the app opens [url] itself instead of a web view loading it. */
    fun handleUrl(url: String): Boolean = mailUrlSchemeHandler?.handleUrl(url) ?: false

    /** Which tab app is shown, and the intents handed to each that it has not taken yet. */
    class AppHost {
        @Volatile
        var currentAppId: String? = null
            private set

        private val pending = mutableListOf<ActionIntent>()

        @Synchronized
        fun show(appId: String, actionIntent: ActionIntent?) {
            currentAppId = appId
            actionIntent?.let { pending += it }
        }

        @Synchronized
        fun takeActionIntents(appId: String): List<ActionIntent> =
            pending.filter { it.appId == appId }.also { pending.removeAll(it) }
    }
}
