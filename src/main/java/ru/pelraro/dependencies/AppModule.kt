/*
 * Supplies Hilt's singleton component with application-wide bindings, each @Provides method
 * building its object from the application Context, the configuration repository or other
 * bindings. No method is scoped, so Dagger calls a method again for each request, and values read
 * from the configuration are taken at that moment. Some bindings chain: the relocation config
 * repository feeds both the relocation manager and the license agreement repository,
 * AnalyticTracker feeds the encrypted-preferences analytics and through it the encrypted editor,
 * and the log handler factory feeds the log repository. Several objects come from Locator lookups
 * instead of constructors.
 */
package ru.pelraro.dependencies

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.Dispatchers

import ru.pelraro.TracerConfigurator
import ru.pelraro.analytics.AnalyticTracker
import ru.pelraro.analytics.EncryptedPreferencesAnalyticsImpl
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.WebViewErrorAnalytics
import ru.pelraro.analytics.WebViewErrorAnalyticsImpl
import ru.pelraro.analytics.gotoaction.GoToActionAnalyticTracker
import ru.pelraro.analytics.gotoaction.GoToActionAnalyticTrackerImpl
import ru.pelraro.analytics.monitor.SamplingProfiler
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.auth.AuthenticatorConfig
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.api.SimpleApiResultHandler
import ru.pelraro.data.cmd.server.RequestListenerManager
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.interactor.AccessCoroutineExecutor
import ru.pelraro.interactor.AccessCoroutineExecutorImpl
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.PermissionAccess
import ru.pelraro.logic.content.PermissionAccessHistoryImpl
import ru.pelraro.logic.gotoaction.GoToActionInMailsListHandler
import ru.pelraro.logic.gotoaction.GoToActionInMailsListHandlerImpl
import ru.pelraro.logic.helpers.HelpersRepository
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.processors.auth.NoAuthHandler
import ru.pelraro.logic.shrink.service.ShrinkManager
import ru.pelraro.logic.shrink.service.ShrinkManagerSharedPrefStorage
import ru.pelraro.logic.shrink.service.ShrinkManagerStorage
import ru.pelraro.march.internal.work.WorkScheduler
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.features.EmptyMailFeature
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.serverapi.BrowserCookieSetter
import ru.pelraro.serverapi.BrowserCookieSetterOld
import ru.pelraro.serverapi.BrowserCookieSetterStub
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortLocalStorageImpl
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManager
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManagerImpl
import ru.pelraro.uikit.reporter.ErrorReporter
import ru.pelraro.util.AppCacheCleaner
import ru.pelraro.util.DefaultCacheCleaner
import ru.pelraro.util.DefaultMemoryInfoRepository
import ru.pelraro.util.DirectoryRepository
import ru.pelraro.util.FolderMatcherImpl
import ru.pelraro.util.MemoryInfoRepository
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounter
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounterImpl
import ru.pelraro.util.feature.MailFeatureProvider
import ru.pelraro.util.feature.MailFeatureProviderImpl
import ru.pelraro.util.log.AsyncFileHandlerFactory
import ru.pelraro.util.log.AsyncFileHandlerFactoryImpl
import ru.pelraro.util.log.ConstraintsFactory
import ru.pelraro.util.log.Level
import ru.pelraro.util.log.LogRepository
import ru.pelraro.util.log.LogRepositoryImpl
import ru.pelraro.util.relocation.AccountRelocationManager
import ru.pelraro.util.relocation.AccountRelocationManagerImpl
import ru.pelraro.util.relocation.AccountRelocationMarkerImpl
import ru.pelraro.util.relocation.AccountRelocationNoAccountsCaseKeyStorageImpl
import ru.pelraro.util.relocation.ActualRelocationConfigRepository
import ru.pelraro.util.relocation.ActualRelocationConfigRepositoryImpl
import ru.pelraro.util.relocation.LicenseAgreementConfigRepository
import ru.pelraro.util.relocation.LicenseAgreementConfigRepositoryImpl
import ru.pelraro.util.reporter.AbstractErrorReporter
import ru.pelraro.util.sound.SoundService
import ru.pelraro.utils.GooglePlayServicesAvailabilityProvider
import ru.pelraro.utils.GooglePlayServicesAvailabilityProviderImpl
import ru.pelraro.utils.Locator
import ru.pelraro.utils.TimeProvider
import ru.pelraro.utils.TimeUtils
import ru.pelraro.utils.prefs.EncryptedSharedPreferencesEditor
import ru.pelraro.utils.prefs.analytics.EncryptedPreferencesAnalytics

/**
 * As an object installed in SingletonComponent, its methods are called without an instance and
 * their bindings are visible to every Hilt component below the singleton one.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Binds a constant for every unqualified Int injection point in the singleton graph; a second
     * unqualified Int provider in the same graph would be a duplicate binding.
     */
    @Provides
    fun provideVersionCode(): Int = 74939

    /**
     * The shrink storage and the session counter below read the same default preferences file, but
     * each fetches it for itself instead of taking this binding.
     */
    @Provides
    fun providePreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    @Provides
    fun provideShrinkManager(
        workScheduler: WorkScheduler,
        analytics: MailAppAnalytics,
        configurationRepository: ConfigurationRepository,
        storage: ShrinkManagerStorage,
        timeProvider: TimeProvider
    ): ShrinkManager {
        // Arguments are passed positionally in this order, storage before the shrinkConfig value
        // read from the configuration when this method runs.
        return ShrinkManager(
            workScheduler,
            analytics,
            storage,
            configurationRepository.configuration.shrinkConfig,
            timeProvider
        )
    }

    @Provides
    fun provideShrinkManagerStorage(@ApplicationContext context: Context): ShrinkManagerStorage {
        // Being unscoped, each ShrinkManager gets a new storage object, though all of them sit
        // over the same default preferences file.
        return ShrinkManagerSharedPrefStorage(
            prefs = PreferenceManager.getDefaultSharedPreferences(context),
            res = context.resources
        )
    }

    @Provides
    fun provideSimpleApiResultHandler(noAuthHandler: NoAuthHandler): SimpleApiResultHandler {
        // A new handler wrapping the injected NoAuthHandler is built on each injection.
        return SimpleApiResultHandler(noAuthHandler)
    }

    @Provides
    fun provideSmartSortManager(
        @ApplicationContext context: Context,
        configRepo: ConfigurationRepository
    ): SmartSortManager {
        // The local storage and folder matcher are built inline from the context, so they are not
        // shared with the rest of the graph; the manager receives the configuration object itself
        // rather than the repository.
        val localStorage = SmartSortLocalStorageImpl(context)
        return SmartSortManagerImpl(
            context,
            FolderMatcherImpl(context),
            configRepo.configuration,
            localStorage
        )
    }

    @Provides
    fun provideSoundService(@ApplicationContext context: Context): SoundService =
        SoundService.from(context)

    /**
     * ShrinkManager above receives its TimeProvider through this binding.
     */
    @Provides
    fun provideTimeProvider(@ApplicationContext context: Context): TimeProvider =
        TimeUtils.Time.from(context)

    @Provides
    fun provideTracerConfigurator(
        configurationRepository: ConfigurationRepository
    ): TracerConfigurator {
        return TracerConfigurator(configurationRepository)
    }

    @Provides
    fun provideWebViewErrorAnalytics(impl: WebViewErrorAnalyticsImpl): WebViewErrorAnalytics {
        // This module has no provider for WebViewErrorAnalyticsImpl, so Dagger has to be able to
        // build it by other means; this method only exposes it under its interface.
        return impl
    }

    /**
     * Hands the executor Dispatchers.IO as its dispatcher, positioned between the data manager and
     * the analytics arguments.
     */
    @Provides
    fun provideAccessCoroutineExecutor(
        dataManager: DataManager,
        analytics: MailAppAnalytics
    ): AccessCoroutineExecutor = AccessCoroutineExecutorImpl(
        dataManager,
        Dispatchers.IO,
        analytics
    )

    @Provides
    fun provideAccountRelocationManager(
        @ApplicationContext context: Context,
        configurationRepository: ConfigurationRepository,
        actualRelocationConfigRepository: ActualRelocationConfigRepository,
        accountManagerWrapper: AccountManagerWrapper
    ): AccountRelocationManager {
        // The configuration object and the actual config name are both read once, when this method
        // runs.
        val configuration = configurationRepository.configuration
        val fromType = actualRelocationConfigRepository.getActualConfigName()
        // Only the names of relocationAgreementConfigs are kept, in config order, and the same
        // list goes to both branches.
        val agreements = configuration.relocationAgreementConfigs.map { it.name }
        return when {
            // A null or empty name builds the manager without data, mark or from arguments,
            // leaving them to the constructors' defaults; any other name is passed to the storage
            // as data, to the marker as mark and to the manager as from.
            fromType.isNullOrEmpty() -> AccountRelocationManagerImpl(
                storage = AccountRelocationNoAccountsCaseKeyStorageImpl(
                    context = context
                ),
                relocationMarker = AccountRelocationMarkerImpl(
                    accountManagerWrapper = accountManagerWrapper
                ),
                agreements = agreements
            )
            else -> AccountRelocationManagerImpl(
                storage = AccountRelocationNoAccountsCaseKeyStorageImpl(
                    context = context,
                    data = fromType
                ),
                relocationMarker = AccountRelocationMarkerImpl(
                    accountManagerWrapper = accountManagerWrapper,
                    mark = fromType
                ),
                agreements = agreements,
                from = fromType
            )
        }
    }

    @Provides
    fun provideActualRelocationConfigRepository(
        configurationRepository: ConfigurationRepository
    ): ActualRelocationConfigRepository {
        // The relocation manager and the license agreement repository each get their own instance,
        // since this binding is unscoped.
        return ActualRelocationConfigRepositoryImpl(configurationRepository.configuration)
    }

    @Provides
    fun provideAnalyticTracker(): AnalyticTracker {
        // Each injection gets a new tracker; the encrypted-preferences analytics below wraps
        // whichever instance it was handed.
        return AnalyticTracker()
    }

    @Provides
    fun provideAppCacheCleaner(
        imageLoaderRepository: ImageLoaderRepository,
        accountManagerWrapper: AccountManagerWrapper
    ): AppCacheCleaner {
        return DefaultCacheCleaner(
            imageLoaderRepository = imageLoaderRepository,
            accountManagerWrapper = accountManagerWrapper
        )
    }

    @Provides
    fun provideAppMetricsTracker(@ApplicationContext context: Context): AppMetricsTracker? {
        // An IllegalStateException from the lookup becomes a null binding, so consumers must
        // accept a nullable AppMetricsTracker; any other exception type still propagates.
        return try {
            Locator.from(context).locate(AppMetricsTracker::class.java)
        } catch (e: IllegalStateException) {
            null
        }
    }

    @Provides
    fun provideAsyncFileHandlerFactoryLogLevelAll(
        analytics: MailAppAnalytics
    ): AsyncFileHandlerFactory {
        // The level is always ALL here, whatever the build, and the constraints come from a fresh
        // ConstraintsFactory on each call.
        val level: Level = Level.ALL
        val constraints = ConstraintsFactory().provideLogConstraints()
        // AsyncFileHandlerLogLevelAll has no import, so it resolves from the
        // ru.pelraro.dependencies package.
        val handlerLogLevelAll = AsyncFileHandlerLogLevelAll(analytics)
        return AsyncFileHandlerFactoryImpl(
            constraints = constraints,
            factory = handlerLogLevelAll,
            level = level
        )
    }

    @Provides
    fun provideBrowserCookieSetter(
        configurationRepository: ConfigurationRepository
    ): BrowserCookieSetter {
        return when {
            // The stub is chosen only when OAuth is enabled in the global AuthenticatorConfig and
            // the configuration asks for it; for example, OAuth enabled with
            // needUseStubCookieSetter false still yields BrowserCookieSetterOld. The &&
            // short-circuits, so the configuration is not read when OAuth is off.
            AuthenticatorConfig.getInstance()
                .isOAuthEnabled && configurationRepository.configuration.needUseStubCookieSetter -> BrowserCookieSetterStub()
            else -> BrowserCookieSetterOld()
        }
    }


    @Provides
    fun provideEncryptedPreferencesAnalytics(
        tracker: AnalyticTracker
    ): EncryptedPreferencesAnalytics {
        // This is the analytics object the encrypted editor below reports its creation results to.
        return EncryptedPreferencesAnalyticsImpl(tracker)
    }

    @Provides
    fun provideEncryptedSharedPreferencesEditor(
        @ApplicationContext context: Context,
        analytics: EncryptedPreferencesAnalytics
    ): EncryptedSharedPreferencesEditor {
        // The first step builds an AES256_GCM master key; if it throws, map is skipped and the
        // getOrElse branch handles the failure.
        return runCatching {
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
        }.map { masterKey ->
            masterKey.runCatching {
                // The second step creates the secret_shared_prefs file with AES256_SIV key
                // encryption and AES256_GCM value encryption, using the master key as this.
                EncryptedSharedPreferences.create(
                    context.applicationContext,
                    "secret_shared_prefs",
                    this,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }.onFailure {
                // Only the exception's canonical class name is reported, and that name is null for
                // anonymous or local classes.
                analytics.trackCreatePreferencesError(it::class.java.canonicalName)
            }.onSuccess {
                analytics.trackCreatePreferencesSuccess()
            }.getOrNull().let {
                EncryptedSharedPreferencesEditor(it)
            }
        }.getOrElse { master ->
            analytics.trackCreatePreferencesError("no master key! ${master::class.java.canonicalName}")
            EncryptedSharedPreferencesEditor(null)
        }
    }

    @Provides
    fun provideErrorReporter(
        @ApplicationContext context: Context
    ): ErrorReporter {
        // Looks up AbstractErrorReporter and returns it as ErrorReporter; unlike the metrics
        // tracker lookup, a failed lookup here is not caught.
        return Locator.from(context).locate(AbstractErrorReporter::class.java)
    }

    @Provides
    fun provideSessionEventLoggerCounter(
        @ApplicationContext context: Context
    ): SessionEventLoggerCounter {
        // The counter writes to the default shared preferences file, the same one
        // providePreferences returns.
        return SessionEventLoggerCounterImpl(PreferenceManager.getDefaultSharedPreferences(context))
    }

    @Provides
    fun provideGoToActionAnalyticTracker(
        analytics: MailAnalyticsKt
    ): GoToActionAnalyticTracker {
        // Takes MailAnalyticsKt, a different type from the MailAppAnalytics this module provides.
        return GoToActionAnalyticTrackerImpl(analytics)
    }

    @Provides
    fun provideGoToActionInMailsListHandler(
        configuration: ConfigurationRepository,
        navigator: Navigator
    ): GoToActionInMailsListHandler {
        // Receives the configuration repository itself rather than the configuration object, along
        // with the navigator.
        return GoToActionInMailsListHandlerImpl(configuration, navigator)
    }

    @Provides
    fun provideGooglePlayServicesAvailabilityProvider(
        @ApplicationContext context: Context
    ): GooglePlayServicesAvailabilityProvider {
        return GooglePlayServicesAvailabilityProviderImpl(context)
    }

    @Provides
    fun provideHelpersRepository(
        @ApplicationContext context: Context
    ): HelpersRepository {
        // Fetched from the Locator with no fallback if the lookup fails.
        return Locator.from(context).locate(HelpersRepository::class.java)
    }

    @Provides
    fun provideLicenseAgreementConfigRepository(
        configurationRepository: ConfigurationRepository,
        actualRelocationConfigRepository: ActualRelocationConfigRepository
    ): LicenseAgreementConfigRepository {
        // The relocation config repository comes from provideActualRelocationConfigRepository,
        // built anew for this call.
        return LicenseAgreementConfigRepositoryImpl(
            configurationRepository.configuration,
            actualRelocationConfigRepository
        )
    }

    @Provides
    fun provideLogRepository(
        @ApplicationContext context: Context,
        asyncFileHandlerFactory: AsyncFileHandlerFactory
    ): LogRepository {
        // Log files go through the factory fixed at Level.ALL, the only AsyncFileHandlerFactory
        // this module provides; the directory repository is made inline from the context.
        return LogRepositoryImpl(
            directoryRepository = DirectoryRepository.from(context),
            context = context,
            factory = asyncFileHandlerFactory
        )
    }

    @Provides
    fun provideMailAppAnalytics(
        @ApplicationContext context: Context
    ): MailAppAnalytics {
        // In this module the shrink manager, the access executor and the log handler factory all
        // receive their MailAppAnalytics through this lookup.
        return Locator.from(context).locate(MailAppAnalytics::class.java)
    }

    @Provides
    fun provideMailFeature(): MailFeature {
        // Falls back to EmptyMailFeature when the portal registry returns null, so injection never
        // receives null.
        return Portal.featureRegistry().getFeature(MailFeature::class.java) ?: EmptyMailFeature()
    }

    @Provides
    fun provideMailFeatureProvider(
        @ApplicationContext context: Context,
        dataManager: DataManager
    ): MailFeatureProvider {
        return MailFeatureProviderImpl(
            dataManager = dataManager,
            context = context
        )
    }

    @Provides
    fun provideMemoryInfoRepository(
        @ApplicationContext context: Context
    ): MemoryInfoRepository {
        // Looks up the system ActivityManager and hands it to the memory info repository.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return DefaultMemoryInfoRepository(manager = manager)
    }

    @Provides
    fun providePermissionAccessHistory(
        @ApplicationContext context: Context
    ): PermissionAccess.History {
        // Binds the nested PermissionAccess.History type to an implementation built over the
        // context.
        return PermissionAccessHistoryImpl(context)
    }

    @Provides
    fun provideRequestListenerManager(): RequestListenerManager {
        // Unscoped, so each injection point gets its own RequestListenerManager instance.
        return RequestListenerManager()
    }

    @Provides
    fun provideSamplingProfiler(configRepo: ConfigurationRepository): SamplingProfiler {
        // Passes samplingProfiling from the okTracerConfig section, read when this method runs.
        return SamplingProfiler(configRepo.configuration.okTracerConfig.samplingProfiling)
    }
}
