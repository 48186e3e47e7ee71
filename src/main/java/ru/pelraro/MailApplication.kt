/*
 * Starts the app process: Hilt injection runs first through the base class, then the bundled raw
 * configuration is parsed and each shared service is built and registered in the application's
 * Locator under a class key, followed by set-up steps and the authorization SDK. Order matters
 * where objects are passed directly: the configuration repository feeds the universal link
 * handlers, the universal link manager feeds the navigator, and one analytics object is registered
 * under four keys. The lifecycle handler is hooked to the platform before the data manager's
 * visibility listener is attached to it. The SDK's analytics go through a forwarder that reads the
 * mutable authAnalytics property on every event.
 */
package ru.pelraro

import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import com.my.mail.R
import java.util.Locale
import java.util.TimeZone
import okhttp3.OkHttpClient
import ru.pelraro.analytics.EventLogger
import ru.pelraro.analytics.LogMailAppAnalytics
import ru.pelraro.analytics.MailAnalyticInitializer
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.asserter.core.AsserterConfiguration
import ru.pelraro.auth.AccountManagerNameSuffixWrapper
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.auth.util.CurrentAccountUtils
import ru.pelraro.authorizationsdk.external.AuthorizationSdkInit
import ru.pelraro.authorizationsdk.external.analytics.AuthAnalyticsSdk
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizesdk.external.BadExternalSingleton
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.InitConfigurationRepoManager
import ru.pelraro.deeplink.DeeplinkInteractor
import ru.pelraro.gamification.GamificationAnalytics
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.imageloader.ImageLoaderRepositoryImpl
import ru.pelraro.logic.content.SendMessageProgressReceiver
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.content.impl.DefaultDataManagerImpl
import ru.pelraro.logic.content.impl.InitializedDataManager
import ru.pelraro.logic.design.DesignManager
import ru.pelraro.logic.design.ThemeManagerImpl
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.NavigatorImpl
import ru.pelraro.logic.universallink.UniversalLinkHandlersFactory
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.logic.universallink.UniversalLinkManagerImpl
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.march.internal.work.WorkManagerScheduler
import ru.pelraro.march.internal.work.WorkScheduler
import ru.pelraro.mini_mail_api.MiniMailManager
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.PortalManagerImpl
import ru.pelraro.portal.ui.MailItemUiEventSender
import ru.pelraro.performance.tracker.time.TimeTrackerProvider
import ru.pelraro.setup.SetUpAppMetricsTracker
import ru.pelraro.setup.SetUpOfflineBundle
import ru.pelraro.setup.SetUpPortalNetworkInterceptorFactory
import ru.pelraro.setup.SetUpPortalKit
import ru.pelraro.setup.SetUpPortalNetworkTracker
import ru.pelraro.timespent.storage.TimeSpentStorage
import ru.pelraro.ui.addressbook.base.LastSeenManager
import ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel.UiActionNavigator
import ru.pelraro.util.DebugUtils
import ru.pelraro.util.LicenseAgreementManager
import ru.pelraro.util.LicenseAgreementManagerImpl
import ru.pelraro.util.ShortcutUpdater
import ru.pelraro.util.ShortcutUpdaterImpl
import ru.pelraro.util.analytics.logger.AdditionalAnalyticsParamsProvider
import ru.pelraro.util.analytics.logger.LogEventLogger
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogCollector
import ru.pelraro.util.push.PushComponent
import ru.pelraro.util.reporter.AbstractErrorReporter
import ru.pelraro.util.reporter.AppReporter
import ru.pelraro.utils.Locator
import ru.pelraro.utils.lifecycle.ActivityLifecycleHandler
import ru.pelraro.utils.lifecycle.StackedActivityLifecycleHandler

/**
 * The mail application: fills the Locator with the shared services at start.
 */
@dagger.hilt.android.HiltAndroidApp class MailApplication : Hilt_MailApplication(), androidx.work.Configuration.Provider {

    /**
     * Filled only in onCreate; objects built there that need another service take the local
     * instance directly instead of looking it up.
     */
    val locator = Locator()

    /**
     * Receives the authorization SDK's analytics events.
     */
    var authAnalytics: AuthAnalyticsSdk = object : AuthAnalyticsSdk {
        // Tag AuthAnalytics; each event becomes one info line of its name followed by the
        // attribute map's string form.
        private val log = Log.getLog("AuthAnalytics")
        override fun onAnalyticEvent(eventName: String, attributes: Map<String, String>) = log.i("$eventName $attributes")
    }

    /**
     * Built while the application object is constructed, before onCreate, so before Hilt injection
     * and before the locator holds any service.
     */
    val pushComponent = PushComponent(this, emptyList())

    /** WorkManager starts on its first use with the default configuration. */
    override val workManagerConfiguration = androidx.work.Configuration.Builder().build()

    /**
     * Built on first read, not at construction; Kotlin's default lazy is synchronized, so
     * concurrent first reads get one shared wrapper.
     */
    val accountManagerWrapper: AccountManagerWrapper by lazy { AccountManagerNameSuffixWrapper.create(this) }

    override fun onCreate() {
        // The cold start's mail-speed metrics count from here (AppMetricsPerformanceTracker).
        TimeTrackerProvider.get().start("mail_application_init_start")
        // Runs Hilt_MailApplication.onCreate, which injects this object through the singleton
        // component and then calls Application.onCreate; the timer above starts before that
        // injection.
        super.onCreate()
        DebugUtils.init(this)
        // Reads the whole raw resource as text; use closes the reader even if reading throws, and
        // a missing resource makes openRawResource throw, which aborts start-up.
        val configuration = resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() }
        // Parsed once; this same repository is registered and also handed to the universal link
        // handlers below.
        val configurationRepository = ConfigurationRepository(DTOConfigurationJson.parse(configuration))
        locator.register(ConfigurationRepository::class.java, configurationRepository)
        // onActualConfiguration is called on the new manager before it is registered, so no lookup
        // returns one that has not had that call.
        locator.register(InitConfigurationRepoManager::class.java, InitConfigurationRepoManager().apply { onActualConfiguration() })
        locator.register(RequestArbiter::class.java, RequestArbiter())
        locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(this))
        // One instance backs four keys and both initializer arguments, so the MailAppAnalytics,
        // GamificationAnalytics and server API Analytics lookups all reach the same object.
        val analytics = LogMailAppAnalytics()
        locator.register(MailAppAnalytics::class.java, analytics)
        locator.register(MailAnalyticInitializer::class.java, MailAnalyticInitializer(analytics, analytics))
        locator.register(GamificationAnalytics::class.java, analytics)
        locator.register(ru.pelraro.serverapi.Analytics::class.java, analytics)
        // also hands the new handler to registerActivityLifecycleCallbacks, so it hears about
        // later activities; the same object is registered below and gets the visibility listener
        // near the end of the method.
        val lifecycleHandler = StackedActivityLifecycleHandler().also(::registerActivityLifecycleCallbacks)
        locator.register(ActivityLifecycleHandler::class.java, lifecycleHandler)
        locator.register(WorkScheduler::class.java, WorkManagerScheduler(this))
        locator.register(EventLogger::class.java, LogEventLogger())
        // versionName may be null, and orEmpty makes it a string. It is read once; the params
        // provider's lambda builds a new one-entry map with that value on each call.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        locator.register(AdditionalAnalyticsParamsProvider::class.java, AdditionalAnalyticsParamsProvider { mapOf("app_version" to versionName) })
        locator.register(LicenseAgreementManager::class.java, LicenseAgreementManagerImpl(this))
        // These anonymous objects override nothing, so every call on them runs the interface's own
        // default bodies.
        locator.register(MailItemUiEventSender::class.java, object : MailItemUiEventSender {})
        locator.register(MiniMailManager::class.java, object : MiniMailManager {})
        locator.register(TimeSpentStorage::class.java, object : TimeSpentStorage {})
        locator.register(LastSeenManager::class.java, object : LastSeenManager {})
        locator.register(DeeplinkInteractor::class.java, object : DeeplinkInteractor {})
        locator.register(LogCollector::class.java, Log.collector)
        // Each call of the factory builds a new configuration with logging and reporting both
        // switched on.
        locator.register(AsserterConfigFactory::class.java, AsserterConfigFactory {
            AsserterConfiguration.Builder().setLogEnabled(true).setReportEnabled(true).build()
        })
        locator.register(AbstractErrorReporter::class.java, AppReporter.from(this))
        // The handler list is built once from the configuration repository; this manager is
        // registered and also handed to the navigator, so both share it.
        val universalLinkManager = UniversalLinkManagerImpl(this, analytics,
            UniversalLinkHandlersFactory.createHandlers(this, configurationRepository))
        locator.register(UniversalLinkManager::class.java, universalLinkManager)
        locator.register(Navigator::class.java, NavigatorImpl(this, universalLinkManager))
        locator.register(UiActionNavigator::class.java, UiActionNavigator())
        locator.register(PortalManager::class.java, PortalManagerImpl(this))
        // The DesignManager lambda returns this one theme manager on every call rather than
        // building a new one.
        val themeManager = ThemeManagerImpl(this)
        locator.register(DesignManager::class.java, DesignManager { themeManager })
        locator.register(ImageLoaderRepository::class.java, ImageLoaderRepositoryImpl(this))
        locator.register(ShortcutUpdater::class.java, ShortcutUpdaterImpl(this))
        locator.register(InitializedDataManager::class.java, InitializedDataManager())
        locator.register(SendMessageProgressReceiver::class.java, SendMessageProgressReceiver())
        // The current account is read once, here, so the data manager is built for the account
        // that is current at start-up.
        locator.register(CommonDataManager::class.java, DefaultDataManagerImpl(this, CurrentAccountUtils.getCurrentAccount(this)))
        // The data manager (the Locator's at the time) hears the app come to the foreground and go to the background.
        lifecycleHandler.addAppVisibilityListener(object : StackedActivityLifecycleHandler.AppVisibilityListener {
            override fun onForeground(activity: Activity) = CommonDataManager.from(this@MailApplication).onForeground(activity)
            override fun onBackground(activity: Activity) = CommonDataManager.from(this@MailApplication).onBackground(activity)
        })
        // The set-up steps run in list order, each with this application, after every registration
        // above.
        listOf(SetUpAppMetricsTracker(), SetUpPortalNetworkTracker(), SetUpPortalNetworkInterceptorFactory(), SetUpPortalKit(),
            SetUpOfflineBundle())
            .forEach { it.setUp(this) }
        BadExternalSingleton.init(this)
        initAuthSdk(this)
    }

    /** Starts the authorization SDK; its servers' addresses are the [context]'s string resources. */
    fun initAuthSdk(context: Context) {
        // The account manager comes from this application, not from the context argument. Device
        // info is a snapshot: the version comes from the package info and language, country and
        // time zone id from the defaults at this moment, so later changes of those defaults do not
        // reach this call.
        AuthorizationSdkInit.initialize(
            context = context,
            accountManager = AccountManager.get(this),
            logger = Log.getLog("AuthSdk"),
            tsaCookieStore = null,
            analyticsConsumer = object : AuthAnalyticsSdk {
                // Reads the authAnalytics property on each event instead of capturing it, so a
                // value assigned to that var after start-up receives the SDK's later events.
                override fun onAnalyticEvent(eventName: String, attributes: Map<String, String>) =
                    authAnalytics.onAnalyticEvent(eventName, attributes)
            },
            externalOkHttpClient = OkHttpClient(),
            authCsrfHeader = packageName,
            deviceInfo = DeviceInfo(
                appVersion = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty(),
                versionCode = packageManager.getPackageInfo(packageName, 0).longVersionCode.toString(),
                playServicesVersion = "",
                deviceId = "",
                language = Locale.getDefault().language,
                country = Locale.getDefault().country,
                timeZone = TimeZone.getDefault().id,
                type = "phone",
                simOperator = ""
            ),
            advertisingIdProvider = object : AdvertisingIdProvider {
                // Answers null for every context.
                override fun getAdvertisingId(context: Context): String? = null
            },
            yahooSecrets = context.secrets(R.string.yahoo_oauth_client_id, R.string.yahoo_oauth_client_secret, R.string.yahoo_oauth_authorize_url,
                R.string.yahoo_oauth_token_url, R.string.yahoo_oauth_redirect_uri, R.string.yahoo_oauth_scope),
            firebaseId = "",
            yandexSecrets = context.secrets(R.string.yandex_oauth_client_id, R.string.yandex_oauth_client_secret, R.string.yandex_oauth_authorize_url,
                R.string.yandex_oauth_token_url, R.string.yandex_oauth_redirect_uri, R.string.yandex_oauth_scope),
            outlookSecrets = context.secrets(R.string.outlook_oauth_client_id, R.string.outlook_oauth_client_secret, R.string.outlook_oauth_authorize_url,
                R.string.outlook_oauth_token_url, R.string.outlook_oauth_redirect_uri, R.string.outlook_oauth_scope),
        )
    }

    /**
     * Resolves the six string resource ids at call time, in Secrets' constructor order: client id,
     * secret, authorize URL, token URL, redirect URI, scope. An id with no resource makes
     * getString throw, and initAuthSdk then fails before initialize is called.
     */
    private fun Context.secrets(clientId: Int, secret: Int, authorizeUrl: Int, tokenUrl: Int, redirectUri: Int, scope: Int) =
        Secrets(getString(clientId), getString(secret), getString(authorizeUrl), getString(tokenUrl), getString(redirectUri), getString(scope))
}
