/*
 * Binds the app's shared services into Hilt's singleton component, mostly by handing over objects
 * that Locator already holds for the application context, or that come from static factories such
 * as Authenticator, ConfigurationRepository and Portal, and builds the rest directly. Providers
 * feed each other: the data manager found through Locator yields the network manager, resource
 * observable and mailbox context, the configuration repository yields the configuration, and the
 * network service factory yields the OkHttp client that the mail API uses. No provider carries a
 * scope annotation, so Dagger calls the provider again on each injection. Types built here with a
 * constructor, such as Gson, the coroutine scope or the interceptor holder, are therefore new per
 * injection, while located ones are whatever Locator returns.
 */
package ru.pelraro.dependencies

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import javax.inject.Named

import okhttp3.OkHttpClient

import ru.pelraro.analytics.MailAnalyticInitializer
import ru.pelraro.analytics.MailAnalytics
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.InitConfigurationRepoManager
import ru.pelraro.data.cmd.server.summarize.SummarizeChunkInterceptor
import ru.pelraro.data.dao.ResourceObservable
import ru.pelraro.deeplink.DeeplinkExtractor
import ru.pelraro.deeplink.DeeplinkInteractor
import ru.pelraro.deeplink.units.AlphaDeeplinkExtractor
import ru.pelraro.deeplink.units.MyTrackerDeeplinkUnit
import ru.pelraro.deeplink.units.PortalShortcutUnit
import ru.pelraro.deeplink.units.ShareMailDeeplinkUnit
import ru.pelraro.deeplink.units.UniversalLinkUnit
import ru.pelraro.deviceinfo.DefaultDeviceIdProvider
import ru.pelraro.deviceinfo.DeviceIdProvider
import ru.pelraro.kit.routing.Router
import ru.pelraro.logic.analytics.NotificationAnalyticsManager
import ru.pelraro.logic.content.AuthTokenProvider
import ru.pelraro.logic.content.ContactDataManager
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.DefaultAuthTokenProvider
import ru.pelraro.logic.content.ExtendedDataManager
import ru.pelraro.logic.content.FoldersManager
import ru.pelraro.logic.content.MailboxContextProvider
import ru.pelraro.logic.content.NetworkManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.content.impl.InitializedDataManager
import ru.pelraro.logic.helpers.LocalHelpersStorage
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.WebViewWorkaroundManager
import ru.pelraro.logic.universallink.UniversalLinkHandlersFactory
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.logic.universallink.UniversalLinkManagerImpl
import ru.pelraro.march.internal.work.WorkScheduler
import ru.pelraro.mytracker.MyTrackerWrapper
import ru.pelraro.network.HostProviderWrapper
import ru.pelraro.network.HostProviderWrapperImpl
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.timespent.storage.TimeSpentStorage
import ru.pelraro.ui.auth.universal.registration.implementation.MailApiImpl
import ru.pelraro.ui.auth.universal.registration.interfaces.MailApi
import ru.pelraro.ui.fragments.mailbox.PerformanceMonitor
import ru.pelraro.util.DirectoryRepository
import ru.pelraro.util.LicenseAgreementManager
import ru.pelraro.util.LoggerImpl
import ru.pelraro.util.NetworkServiceInterceptorsHolder
import ru.pelraro.util.NetworkServiceInterceptorsHolderImpl
import ru.pelraro.util.StringResolverImpl
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogCollector
import ru.pelraro.util.log.Logger
import ru.pelraro.util.push.NotificationHandler
import ru.pelraro.util.reporter.AppReporter
import ru.pelraro.util.shared_prefs.SharedPreferencesProvider
import ru.pelraro.util.shared_prefs.SharedPreferencesProviderImpl
import ru.pelraro.utils.Locator
import ru.pelraro.utils.SafetyDependenciesProvider
import ru.pelraro.utils.StringResolver
import ru.pelraro.utils.lifecycle.ActivityLifecycleHandler
import ru.pelraro.utils.safeutils.WebViewUpdateDialogCreator

/**
 * Installed in SingletonComponent, so these bindings reach every Hilt component below it, yet none
 * is cached there because none is scoped.
 */
@InstallIn(SingletonComponent::class)
@Module
object BaseModule {
    // The providers below take the application context and the default dispatcher unqualified
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * Any CoroutineDispatcher injected without a qualifier gets Dispatchers.Default, and
     * provideCoroutineScope builds its scope on it.
     */
    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Comes from Authenticator rather than Locator; the token provider and the device id provider
     * both take this wrapper.
     */
    @Provides
    fun provideAccountManagerWrapper(context: Context): AccountManagerWrapper = Authenticator.getAccountManagerWrapper(context)

    @Provides
    fun provideActivityLifecycleHandler(context: Context): ActivityLifecycleHandler =
            Locator.from(context).locate(ActivityLifecycleHandler::class.java)

    @Provides
    fun provideAppReporter(context: Context): AppReporter = AppReporter.from(context)

    @Provides
    fun provideAsserterConfigFactory(context: Context): AsserterConfigFactory =
            Locator.from(context).locate(AsserterConfigFactory::class.java)

    /**
     * Pairs the account wrapper with the DataManager binding, which is the CommonDataManager found
     * through Locator.
     */
    @Provides
    fun provideAuthTokenProvider(accountManagerWrapper: AccountManagerWrapper, dataManager: DataManager): AuthTokenProvider =
            DefaultAuthTokenProvider(accountManagerWrapper, dataManager)

    /**
     * Reads repository.configuration at each provision, so every injection gets whatever
     * configuration the repository holds at that moment.
     */
    @Provides
    fun provideConfiguration(repository: ConfigurationRepository): Configuration =
            repository.configuration

    @Provides
    fun provideConfigurationRepository(context: Context): ConfigurationRepository =
            ConfigurationRepository.from(context)

    /**
     * The extended data manager here is the same located CommonDataManager, and only its contact
     * manager is handed out.
     */
    @Provides
    fun provideContactDataManager(dataManager: ExtendedDataManager): ContactDataManager =
            dataManager.contactDataManager

    // The common data manager serves the data, extended data and folders manager interfaces
    @Provides
    fun provideDataManager(context: Context): DataManager =
            Locator.from(context).locate(CommonDataManager::class.java)

    @Provides
    fun provideDeeplinkExtractor(
        deeplinkInteractor: DeeplinkInteractor,
        universalLinkManager: UniversalLinkManager,
        myTracker: MyTrackerWrapper,
        mailAppAnalytics: MailAppAnalytics,
        alphaDeeplinkExtractor: AlphaDeeplinkExtractor,
        context: Context,
    ): DeeplinkExtractor {
        // The units are passed in the order listed, universal links first and shared mail last;
        // reordering them changes the list DeeplinkExtractor receives.
        return DeeplinkExtractor(
            deeplinkInteractor,
            listOf(
                UniversalLinkUnit(universalLinkManager),
                alphaDeeplinkExtractor,
                MyTrackerDeeplinkUnit(myTracker),
                PortalShortcutUnit(context, mailAppAnalytics),
                ShareMailDeeplinkUnit(context),
            )
        )
    }

    @Provides
    fun provideDeeplinkInteractor(context: Context): DeeplinkInteractor =
            Locator.locate(context, DeeplinkInteractor::class.java)

    /**
     * The accounts go in as a lambda, so DefaultDeviceIdProvider reads
     * accountManagerWrapper.accounts whenever it calls it, not once at construction.
     */
    @Provides
    fun provideDeviceIdProvider(context: Context, accountManagerWrapper: AccountManagerWrapper): DeviceIdProvider =
            DefaultDeviceIdProvider(context) { accountManagerWrapper.accounts }

    @Provides
    fun provideDirectoryRepository(context: Context): DirectoryRepository =
            DirectoryRepository.from(context)

    @Provides
    fun provideExtendedDataManager(context: Context): ExtendedDataManager =
            Locator.from(context).locate(CommonDataManager::class.java)

    @Provides
    fun provideFoldersManager(context: Context): FoldersManager =
            Locator.from(context).locate(CommonDataManager::class.java)

    /**
     * A new Gson per injection; the shared preferences provider below takes one of these.
     */
    @Provides
    fun provideGson(): Gson = Gson()

    @Provides
    fun provideHelperStorage(context: Context): LocalHelpersStorage =
            Locator.from(context).locate(LocalHelpersStorage::class.java)

    @Provides
    fun provideInitConfigurationRepoManager(context: Context): InitConfigurationRepoManager =
            Locator.from(context).locate(InitConfigurationRepoManager::class.java)

    @Provides
    fun provideInitializedDataManager(context: Context): InitializedDataManager =
            Locator.from(context).locate(InitializedDataManager::class.java)

    @Provides
    fun provideLicenseAgreementManager(context: Context): LicenseAgreementManager =
            Locator.from(context).locate(LicenseAgreementManager::class.java)

    @Provides
    fun provideLogCollector(context: Context): LogCollector =
            Locator.from(context).locate(LogCollector::class.java)

    /**
     * This provider and the MailAnalyticsKt one below read from the same located
     * MailAnalyticInitializer, one taking mailAnalytic and the other mailAnalyticKt.
     */
    @Provides
    fun provideMailAnalytics(
        context: Context,
    ): MailAnalytics = Locator.from(context)
        .locate(MailAnalyticInitializer::class.java)
        .mailAnalytic

    @Provides
    fun provideMailAnalyticsKt(
        context: Context,
    ): MailAnalyticsKt = Locator.from(context)
        .locate(MailAnalyticInitializer::class.java)
        .mailAnalyticKt

    /**
     * The unqualified Logger, tagged MailApp; the Portal-named logger below takes this one as its
     * input.
     */
    @Provides
    fun provideLogger(): Logger = LoggerImpl("MailApp", Log.getLog("MailApp"))

    /**
     * Returns the data manager object itself, so DataManager has to implement
     * MailboxContextProvider and both bindings share the located instance.
     */
    @Provides
    fun provideMailboxContextProvider(dataManager: DataManager): MailboxContextProvider = dataManager

    @Provides
    fun provideNavigator(context: Context): Navigator = Locator.from(context).locate(Navigator::class.java)

    /**
     * Like the resource observable below, this is a property of the located data manager rather
     * than a separately located object.
     */
    @Provides
    fun provideNetworkManager(dataManager: DataManager): NetworkManager =
            dataManager.networkManager

    @Provides
    fun provideNetworkServiceFactory(context: Context): NetworkServiceFactory =
            Locator.from(context).locate(NetworkServiceFactory::class.java)

    @Provides
    fun provideNetworkServiceInterceptorsHolder(
        summarizeChunkInterceptor: SummarizeChunkInterceptor,
    ): NetworkServiceInterceptorsHolder = NetworkServiceInterceptorsHolderImpl().apply {
        // Each injection gets a new holder that already has the summarize chunk interceptor added,
        // and that interceptor comes from its own unscoped provider, so holders do not share it.
        addInterceptor(summarizeChunkInterceptor)
    }

    @Provides
    fun provideNotificationAnalyticsManager(context: Context): NotificationAnalyticsManager =
            Locator.from(context).locate(NotificationAnalyticsManager::class.java)

    @Provides
    fun provideNotificationHandler(context: Context): NotificationHandler =
            NotificationHandler.from(context)

    @Provides
    fun providePerformanceMonitor(context: Context): PerformanceMonitor =
            Locator.from(context).locate(PerformanceMonitor::class.java)

    @Provides
    @Named("PortalApp")
    fun providePortalAppLogger(): Logger {
        return Portal.getLogger("PortalApp")
    }

    /**
     * Takes the unqualified MailApp logger and wraps it in PortalLogger.
     */
    @Provides
    @Named("Portal")
    fun providePortalLogger(logger: Logger): Logger {
        return ru.pelraro.portal.kit.util.PortalLogger(logger)
    }

    @Provides
    fun providePortalManager(context: Context): PortalManager =
            Locator.from(context).locate(PortalManager::class.java)

    /**
     * Router comes from Portal's static accessor, not from Locator.
     */
    @Provides
    fun provideRouter(): Router {
        return Portal.getRouter()
    }

    @Provides
    fun provideRequestArbiter(context: Context): RequestArbiter =
            Locator.from(context).locate(RequestArbiter::class.java)

    @Provides
    fun provideResourceObservable(dataManager: DataManager): ResourceObservable =
            dataManager.resourceObservable

    @Provides
    fun provideSafetyDependenciesProvider(): SafetyDependenciesProvider = SafetyDependenciesProvider()

    /**
     * Gets its Gson from provideGson, so each provider built here has its own Gson.
     */
    @Provides
    fun provideSharedPreferencesProvider(
        context: Context,
        gson: Gson,
    ): SharedPreferencesProvider = SharedPreferencesProviderImpl(context, gson)

    @Provides
    fun provideStringResolver(context: Context): StringResolver = StringResolverImpl(context)

    @Provides
    fun provideSummarizeChunkInterceptor(): SummarizeChunkInterceptor {
        return SummarizeChunkInterceptor()
    }

    @Provides
    fun provideTimeSpentStorage(context: Context): TimeSpentStorage =
            Locator.from(context).locate(TimeSpentStorage::class.java)

    /**
     * The handler list is made by UniversalLinkHandlersFactory from the context and configuration
     * repository on each provision; this manager is what UniversalLinkUnit gets in
     * provideDeeplinkExtractor.
     */
    @Provides
    fun provideUniversalLinkManager(
        context: Context,
        analytics: MailAppAnalytics,
        configurationRepository: ConfigurationRepository
    ): UniversalLinkManager =
        UniversalLinkManagerImpl(
            context,
            analytics,
            UniversalLinkHandlersFactory.createHandlers(context, configurationRepository)
        )

    @Provides
    fun provideWebViewUpdateDialogCreator(context: Context): WebViewUpdateDialogCreator =
        Locator.from(context).locate(WebViewUpdateDialogCreator::class.java)

    @Provides
    fun provideWebViewWorkaroundManager(context: Context): WebViewWorkaroundManager =
        WebViewWorkaroundManager(context)

    @Provides
    fun provideWorkScheduler(context: Context): WorkScheduler =
        Locator.from(context).locate(WorkScheduler::class.java)

    @Provides
    fun provideAlphaDeeplinkExtractor(context: Context): AlphaDeeplinkExtractor {
        return AlphaDeeplinkExtractor(context)
    }

    /**
     * SupervisorJob lets one failed child coroutine end without cancelling its siblings or the
     * scope; each injection gets a new scope, and nothing in this module cancels it.
     */
    @Provides
    fun provideCoroutineScope(
        defaultDispatcher: CoroutineDispatcher,
    ): CoroutineScope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    @Provides
    fun provideHostProviderWrapper(context: Context): HostProviderWrapper = HostProviderWrapperImpl(context)

    /**
     * Joins the host wrapper with the OkHttp client taken from the located NetworkServiceFactory.
     */
    @Provides
    fun provideMailApi(
        hostProviderWrapper: HostProviderWrapper,
        okHttpClient: OkHttpClient
    ): MailApi = MailApiImpl(hostProviderWrapper, okHttpClient)

    /**
     * Reuses the client of the same located NetworkServiceFactory that
     * provideNetworkServiceFactory hands out, instead of building a new OkHttpClient.
     */
    @Provides
    fun provideOkHttpClient(context: Context): OkHttpClient =
        Locator.from(context)
            .locate(NetworkServiceFactory::class.java).okHttpClient
}
