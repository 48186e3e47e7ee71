/*
 * Builds every collaborator the portal kit needs from the service locator, Hilt entry points and
 * the configuration repository, then hands them all to PortalKit.init in one call inside setUp.
 * Private helpers assemble the URL handler chain, the analytics event logger, the image loader
 * adapter and the auth manager. The event logger starts with a log sink and a cache. If statistics
 * are enabled, then once the configuration is reported actual and the license agreement is
 * accepted, a MyTracker logger takes the cache's place and receives the cached events. Cloud
 * features are registered last, after the kit is initialised.
 */
package ru.pelraro.setup

import android.content.Context
import android.widget.ImageView

import com.google.gson.Gson
import com.my.mail.R

import dagger.hilt.android.EntryPointAccessors

import ru.pelraro.MailApplication
import ru.pelraro.analytics.EventLogger
import ru.pelraro.analytics.StatisticEnabledResolverImpl
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.auth.Authenticator
import ru.pelraro.cloud.app.utils.CloudMainApp
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.InitConfigurationRepoManager
import ru.pelraro.data.cmd.SendLogsFromEventLoggerCacheCommand
import ru.pelraro.dependencies.AppModuleEntryPoint
import ru.pelraro.dependencies.SetUpEntryPoint
import ru.pelraro.deviceinfo.di.DeviceInfoEntryPoint
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.kit.analytics.Analytics
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.kit.auth.analytics.AuthAnalytics
import ru.pelraro.kit.auth.info.AuthKitConfig
import ru.pelraro.kit.network.tools.interceptors.NetworkInterceptorFactory
import ru.pelraro.logic.auth.VkPortalAppAuthHelperImpl
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.search.SearchConfig
import ru.pelraro.logic.universallink.PortalUniversalLinkHandler
import ru.pelraro.logic.universallink.QueryParamUniversalLinkHandler
import ru.pelraro.mini_mail_api.MiniMailManager
import ru.pelraro.portal.PortalKitInitializerImpl
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.api.MailApiHostResolverImpl
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.app.adapter.navigation.PortalTabSelectionHandlerIml
import ru.pelraro.portal.app.adapter.notifications.config.ExperimentNotificationConfig
import ru.pelraro.portal.app.adapter.tabIndicator.PortalTabUnreadIndicatorManagerImpl
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactoryImpl
import ru.pelraro.portal.app.adapter.web.configurator.cookie.EmptyCookieKitFactory
import ru.pelraro.portal.app.adapter.web.handler.MailUrlHandler
import ru.pelraro.portal.kit.AppInitializer
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.portal.kit.auth.MailSessionCookieProvider
import ru.pelraro.portal.kit.auth.PortalAccountManager
import ru.pelraro.portal.kit.auth.PortalAuthManager
import ru.pelraro.portal.kit.auth.PortalAuthProvider
import ru.pelraro.portal.kit.auth.TrustedUrlsResolverImpl
import ru.pelraro.portal.kit.auth.WebViewTrustedUrlHostProvider
import ru.pelraro.portal.kit.bottombar.BottomBarManager
import ru.pelraro.portal.kit.config.AppsSource
import ru.pelraro.portal.kit.config.PermittedCookieProviderImpl
import ru.pelraro.portal.kit.routing.AppUrlNavigatorImpl
import ru.pelraro.portal.kit.routing.NavigatorImpl
import ru.pelraro.portal.kit.routing.PortalRouter
import ru.pelraro.portal.kit.search.CallsDelegateImpl
import ru.pelraro.portal.kit.search.ContactsNavigatorImpl
import ru.pelraro.portal.kit.search.SearchHostResolverImpl
import ru.pelraro.portal.kit.search.SingleSearchNavigatorImpl
import ru.pelraro.portal.kit.util.PortalAnalytics
import ru.pelraro.portal.kit.utils.ImageLoader
import ru.pelraro.portal.ui.MailItemUiEventSender
import ru.pelraro.timespent.storage.TimeSpentStorage
import ru.pelraro.ui.webview.WebViewLinkProviderImpl
import ru.pelraro.util.DebugUtils
import ru.pelraro.util.LicenseAgreementManager
import ru.pelraro.util.PortalLoggerCreator
import ru.pelraro.util.TrustedUrlsMatcher
import ru.pelraro.util.analytics.logger.AdditionalAnalyticsParamsProvider
import ru.pelraro.util.analytics.logger.EventLoggerCache
import ru.pelraro.util.analytics.logger.EventLoggerImpl
import ru.pelraro.util.analytics.logger.LogEventLogger
import ru.pelraro.util.analytics.logger.MyTrackerEventLogger
import ru.pelraro.util.push.LocalPortalNotificationHandlerImpl
import ru.pelraro.util.push.PortalNotificationsHandlerImpl
import ru.pelraro.util.push.router.PortalPendingIntentFactory
import ru.pelraro.utils.Locator
import ru.pelraro.webcomponent.handler.CompositeUrlHandler
import ru.pelraro.webcomponent.handler.UrlHandler

class SetUpPortalKit : SetUp {
    /**
     * Every `!!` in this method throws a NullPointerException when the locator, repository or
     * entry point returns null, so setup stops at the first missing service. Values are built
     * before the objects that take them: the router comes before the URL handler, and the auth
     * manager before the cookie factory.
     */
    override fun setUp(app: MailApplication) {
        val isDebug = DebugUtils.isDebugMode()
        val portalManager = Locator.from(app).locate(PortalManager::class.java)
        val mailItemUiEventSender = Locator.from(app).locate(MailItemUiEventSender::class.java)
        val appContext = app.applicationContext
        val configurationRepository = ConfigurationRepository.from(appContext)
        val configuration = configurationRepository.getConfiguration()
        val searchConfig = SearchConfig.get(app)
        // The repository is asserted non-null here, as a constructor argument. Its configuration
        // was already read on the line above.
        val portalAppConfiguration =
            PortalMailAppConfigurationImpl(
                appContext = app.applicationContext,
                webViewLinkProvider = WebViewLinkProviderImpl(app),
                configurationRepository = configurationRepository!!,
                configuration = configuration,
                searchConfig = searchConfig,
            )
        val dataManager = CommonDataManager.from(app)
        val deviceIdProvider = DeviceInfoEntryPoint.accessor.getDeviceIdProvider(app)
        val contactsNavigator = ContactsNavigatorImpl(appContext!!)
        val singleSearchNavigator = SingleSearchNavigatorImpl(appContext)
        // The calls settings come from the configuration object read at the top of setUp, not from
        // a fresh repository read.
        val callsDelegate = CallsDelegateImpl(app, dataManager!!, configuration.callsConfig)
        val logger = PortalLoggerCreator.getInstance().createLogger("Portal")
        val analytics = PortalAnalytics(eventLogger = createAnalyticsEventLogger(app))
        // The configuration returned here becomes baseConfiguration for PortalKit.init. The base
        // "Portal" logger goes in here, while the kit itself gets the "PortalApp" child logger.
        val portalKitConfiguration = PortalKitInitializerImpl()
            .initAndGetConfig(
                app = app,
                isDebug = isDebug,
                appsSource = AppsSource(appContext),
                portalMarusiaHostResolver = MarusiaHostResolverImpl(
                        app.applicationContext,
                        portalManager!!,
                        configuration,
                        deviceIdProvider,
                    ),
                portalMailAppConfig = portalAppConfiguration,
                portalSearchHostResolver = SearchHostResolverImpl(
                        contactsNavigator = contactsNavigator,
                        singleSearchNavigator = singleSearchNavigator,
                        calls = callsDelegate,
                ),
                portalMailApiHostResolver = MailApiHostResolverImpl(
                        mailItemUiEventSender = mailItemUiEventSender!!
                    ),
                logger = logger
            )

        // One auth manager instance is shared by the cookie factory and PortalKit.init. See
        // createAuthManager for how its provider and manager are wired.
        val authManager = createAuthManager(app, dataManager, configurationRepository, analytics)
        val bottomBarManager = BottomBarManager()
        val vkAppAuthHelper = VkPortalAppAuthHelperImpl()
        val accountManagerWrapper = Authenticator.getAccountManagerWrapper(app)
        val portalAccountManager = PortalAccountManager(accountManagerWrapper)
        val trustedUrlHostProvider = WebViewTrustedUrlHostProvider(app)
        val trustedUrlsMatcher = TrustedUrlsMatcher(app)
        val asserterConfigFactory =
            Locator.locate(appContext, AsserterConfigFactory::class.java)
        val trustedUrlsResolver = TrustedUrlsResolverImpl(trustedUrlsMatcher)
        val appNavigator = NavigatorImpl(
            appContext = appContext,
            portalManager = portalManager,
            portalConfig = configuration.portal,
            logger = logger,
        )
        // The flag is read once during setup and passed to the kit as a plain value.
        val isPortalSpecific = portalManager.isPortalModeActive
        // The factory is chosen once, from the permittedCookies list at setup time. An empty list
        // gives EmptyCookieKitFactory. A list with one or more entries gives CookieKitFactoryImpl,
        // built with the shared auth manager, the portal account manager and a provider that reads
        // the permitted set from the repository.
        val cookieKitFactory: CookieKitFactory = if (configurationRepository.configuration.permittedCookies.isNotEmpty()) {
            CookieKitFactoryImpl(
                authManager = authManager,
                accountManager = portalAccountManager,
                permittedCookieProvider = PermittedCookieProviderImpl(configurationRepository),
                logger = logger
            )
        } else {
            EmptyCookieKitFactory()
        }
        val portalImageLoader = createPortalImageLoader(app)
        val portalNotificationsHandler = PortalNotificationsHandlerImpl(appContext)
        val networkInterceptorFactory = Locator.from(app).locate(NetworkInterceptorFactory::class.java)
        // This reads the repository's configuration again, rather than reusing the object from the
        // top of setUp. It feeds the universal-link paths and the compose-mail URLs.
        val configurationWithRawData = configurationRepository.configuration
        // The router and PortalKit.init receive these "PortalApp"-tagged logger and analytics
        // instances. The navigator, initializer and app initializer keep the untagged base ones.
        val portalAppLogger = logger.createLogger("PortalApp")
        val portalAppAnalytics = analytics.withTag("PortalApp")
        // The router must exist before createUrlHandler, because both URL handlers route through
        // it. The same router instance is also passed to PortalKit.init.
        val router = PortalRouter(
            appContext = appContext.applicationContext,
            navigator = appNavigator,
            logger = portalAppLogger,
            analytics = portalAppAnalytics,
            pendingIntentFactory = PortalPendingIntentFactory(appContext)
        )
        // The composite handler built here becomes the kit's mailUrlSchemeHandler.
        val universalLinkHandler = createUrlHandler(appContext, router, configurationWithRawData)
        val gson = Gson()
        val miniMailManager = Locator.locate(app, MiniMailManager::class.java)
        val setUpEntryPoint = EntryPointAccessors.fromApplication(app, SetUpEntryPoint::class.java)
        val timeSpentStorage = Locator.from(appContext).locate(TimeSpentStorage::class.java)
        val appInitializer = AppInitializer(appContext, logger, analytics, timeSpentStorage!!)

        val tabSelectionHandler = PortalTabSelectionHandlerIml()
        val tabUnreadIndicatorManager = PortalTabUnreadIndicatorManagerImpl()
        // The app-level Navigator is asserted non-null, so a null lookup fails setup here.
        val appUrlNavigator = AppUrlNavigatorImpl(appContext, Locator.from(appContext).locate(Navigator::class.java)!!)
        PortalKit.init(
            app = app,
            baseConfiguration = portalKitConfiguration,
            authManager = authManager,
            bottomBarManager = bottomBarManager,
            vkAppAuthHelper = vkAppAuthHelper,
            portalAccountManager = portalAccountManager,
            logger = portalAppLogger,
            analytics = portalAppAnalytics,
            trustedUrlHostProvider = trustedUrlHostProvider,
            trustedUrlsResolver = trustedUrlsResolver,
            asserterConfigFactory = asserterConfigFactory!!,
            isPortalSpecific = isPortalSpecific,
            cookieKitFactory = cookieKitFactory,
            imageLoader = portalImageLoader,
            notificationsHandler = portalNotificationsHandler,
            networkInterceptorFactory = networkInterceptorFactory!!,
            experimentNotificationConfig = configuration.portal.notifications.experiment?.run {
                // This block runs only when the configuration has an experiment entry; otherwise
                // experimentNotificationConfig is null. Fields are mapped one to one, except that
                // experimentChannelName becomes channelName and isSoundEnabled and
                // isVibrationEnabled become soundEnabled and vibrationEnabled.
                ExperimentNotificationConfig(
                    appId = appId,
                    experimentId = experimentId,
                    importance = importance,
                    channelName = experimentChannelName,
                    soundEnabled = isSoundEnabled,
                    vibrationEnabled = isVibrationEnabled
                )
            },
            mailUrlSchemeHandler = universalLinkHandler,
            gson = gson,
            miniMailManager = miniMailManager!!,
            portalPassFeature = setUpEntryPoint.portalPassFeature,
            appInitializer = appInitializer,
            router = router,
            tabSelectionHandler = tabSelectionHandler,
            tabUnreadIndicatorManager = tabUnreadIndicatorManager,
            appUrlNavigator = appUrlNavigator,
            localNotificationHandler = LocalPortalNotificationHandlerImpl(appContext),
        )
        // The cloud library's features: the files of the user's cloud that a cloud pick names.
        CloudMainApp.registerFeatures(Portal.featureRegistry())
    }

    /**
     * Combines two handlers into one CompositeUrlHandler. The universal-link handler is first in
     * the list and the compose-mail web address handler second, and both route through the given
     * router.
     */
    private fun createUrlHandler(
        applicationContext: Context,
        portalRouter: PortalRouter,
        configuration: Configuration
    ): UrlHandler {
        // The universal link host comes from a string resource, not from the remote configuration.
        val universalLinkHost = applicationContext.getString(R.string.universal_link_host)
        // The query-parameter handler matches links on that host and maps their paths to portal
        // schemes through the configured universalToPortalPaths table. The portal handler wraps it
        // with the router.
        val portalUrlHandler = PortalUniversalLinkHandler(
            urlHandler = QueryParamUniversalLinkHandler(
                host = universalLinkHost,
                pathToScheme = configuration.universalToPortalPaths,
            ),
            router = portalRouter,
        )
        val webViewMailWebAddressHandler = MailUrlHandler(
            composeMailUrls = configuration.webViewConfig.composeMailUrls,
            router = portalRouter,
        )
        return CompositeUrlHandler(listOf(portalUrlHandler, webViewMailWebAddressHandler))
    }

    /**
     * Returns an EventLoggerImpl that starts with two sinks, a LogEventLogger and an
     * EventLoggerCache. The same cache object is captured by the listener below so it can be
     * swapped out later. The logger is returned at once, before any MyTracker sink is added.
     */
    private fun createAnalyticsEventLogger(application: MailApplication): EventLogger {
        val analyticsParamsProvider = Locator.from(application).locate(AdditionalAnalyticsParamsProvider::class.java)
        val eventLoggerCache = EventLoggerCache()
        val eventLoggerImpl = EventLoggerImpl(
            analyticsParamsProvider,
            AppModuleEntryPoint.run { application.getPermissionHistory() }
        )
        eventLoggerImpl.addEventLogger(LogEventLogger())
        eventLoggerImpl.addEventLogger(eventLoggerCache)
        // The statistics check runs only once, at creation. When it returns false, no listener is
        // registered, the cache stays attached and this class never adds a MyTracker logger.
        if (isStatisticEnabled()) {
            // The license check is deferred until the configuration repository reports an actual
            // configuration. The logger instance and its cache are handed on to that check.
            InitConfigurationRepoManager.from(application).addActualConfigurationListener {
                onLicenseAgreementChecked(application, this,
                    eventLoggerImpl,
                    eventLoggerCache
                )
            }
        }
        return eventLoggerImpl
    }

    /**
     * The repository is located once when the adapter is created. Each loadImage call then asks it
     * for a loader bound to the ImageView's own context, not to the context passed here.
     */
    private fun createPortalImageLoader(context: Context): ImageLoader {
        val imageLoaderRepository = Locator.locate(context, ImageLoaderRepository::class.java)
        return object : ImageLoader {
            override fun loadImage(imageView: ImageView, url: String) {
                imageLoaderRepository.getImageLoader(imageView.context).loadImage(url, imageView)
            }
        }
    }

    /**
     * Builds the auth provider first, because the manager takes it in its constructor. The
     * provider is then attached back to the manager. The AuthKitConfig carries only the flag for
     * collecting auth error analytics, and AuthAnalytics combines it with the shared analytics.
     */
    private fun createAuthManager(
        app: MailApplication,
        dataManager: CommonDataManager,
        configurationRepository: ConfigurationRepository,
        analytics: Analytics
    ): AuthManager {
        val authKitConfig =
            configurationRepository.configuration.portal.auth.isCollectAnalyticAuthErrorsEnabled.let {
                AuthKitConfig(it)
            }
        val authAnalytics = AuthAnalytics(analytics, authKitConfig)
        // This lookup is separate from the account manager wrapper fetched in setUp, and here it
        // is asserted non-null.
        val accountManagerWrapper = Authenticator.getAccountManagerWrapper(app)!!
        val sessionCookieProvider = MailSessionCookieProvider(app)
        val portalAuthProvider = PortalAuthProvider(
            app,
            accountManagerWrapper,
            dataManager,
            sessionCookieProvider,
            authAnalytics,
        )
        // The manager shares the same account manager wrapper and data manager as the provider it
        // wraps.
        val portalAuthManager = PortalAuthManager(app, dataManager, portalAuthProvider, accountManagerWrapper)
        // The provider and the manager reference each other
        portalAuthProvider.attachAuthManager(portalAuthManager)
        return portalAuthManager
    }

    /**
     * A new resolver is created on each call. The only caller is createAnalyticsEventLogger.
     */
    private fun isStatisticEnabled(): Boolean {
        return StatisticEnabledResolverImpl().isStatisticEnabled()
    }

    /**
     * If the agreement is already accepted, MyTracker is attached at once. Otherwise a listener
     * waits for acceptance, removes itself first so later acceptance notifications do not reach
     * it, and then attaches MyTracker with the same logger and cache.
     */
    private fun onLicenseAgreementChecked(
        application: MailApplication,
        setUp: SetUpPortalKit,
        eventLoggerImpl: EventLoggerImpl,
        eventLoggerCache: EventLoggerCache,
    ) {
        val licenseAgreementManager = application.locator.locate(
            LicenseAgreementManager::class.java
        )
        if (licenseAgreementManager.isAgreementAccepted()) {
            setUp.attachMyTrackerLogger(application, eventLoggerImpl,
                eventLoggerCache
            )
        } else {
            val licenseAgreementListener = object : LicenseAgreementManager.LicenseAgreementListener {
                override fun onAgreementAccepted() {
                    licenseAgreementManager.removeAgreementListener(this)
                    setUp.attachMyTrackerLogger(application, eventLoggerImpl, eventLoggerCache)
                }
            }
            licenseAgreementManager.addAgreementListener(licenseAgreementListener)
        }
    }

    /**
     * MyTracker is added as a sink before the cache is removed. Only after both steps are the
     * cached events sent to MyTracker, through a command executed on the RequestArbiter. Once the
     * cache is removed, new events go only to the log sink and MyTracker, so the cache gains
     * nothing more after its contents are handed over.
     */
    private fun attachMyTrackerLogger(
        application: MailApplication,
        eventLoggerImpl: EventLoggerImpl,
        eventLoggerCache: EventLoggerCache
    ) {
        val myTrackerEventLogger = MyTrackerEventLogger(application)
        // Every time the configuration becomes actual, the segments of that configuration are put
        // into this tracker's parameters. Segment updates therefore keep arriving after the
        // initial attach.
        Locator.from(application).locate(
            InitConfigurationRepoManager::class.java
        ).addActualConfigurationListener {
            applyMyTrackerSegments(
                application,
                myTrackerEventLogger
            )
        }
        eventLoggerImpl.addEventLogger(myTrackerEventLogger)
        eventLoggerImpl.removeEventLogger(eventLoggerCache)
        SendLogsFromEventLoggerCacheCommand(myTrackerEventLogger, eventLoggerCache).execute(
            Locator.locate(
                application,
                RequestArbiter::class.java
            )
        )
    }

    companion object {
        /**
         * Reads the repository fresh on each call, so each actual-configuration callback applies
         * the segments current at that moment.
         */
        private fun applyMyTrackerSegments(
            application: MailApplication,
            myTrackerEventLogger: MyTrackerEventLogger
        ) {
            ConfigurationRepository.from(application).let { configurationRepository ->
                configurationRepository.configuration.let { configuration ->
                    myTrackerEventLogger.trackerParams().putParameters(configuration.segments)
                }
            }
        }
    }
}
