/*
 * Provides the ad singletons to Hilt's SingletonComponent and wires them together. Configuration's
 * ad settings become one AdConfiguration, and its queue settings go into SavedBannerQueue along
 * with the shared AdsShownCounter and AdAnalytics. One MyTargetBannerCache is shared by the
 * repository and each ReadyProviderFilter, AdsDatabase gives AdStatTracker its DAO, and
 * AdRemoteSource gets the funnel analytics and AdConfiguration. Each logger is a child made by
 * createLogger with its own tag. Providers without @Singleton build a new object on each
 * injection.
 */
package ru.pelraro.ads.di

import android.content.Context
import androidx.room.Room
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.model.source.local.AdsDatabase
import ru.pelraro.ads.model.source.remote.AdRemoteSource
import ru.pelraro.ads.model.source.remote.RbAdConfigProvider
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.ads.ui.folder.ReadyProviderFilter
import ru.pelraro.ads.ui.folder.facebook.AudienceNetworkViewFactory
import ru.pelraro.ads.ui.folder.facebook.FacebookViewFactory
import ru.pelraro.ads.ui.folder.tracking.AdStatTracker
import ru.pelraro.config.Configuration
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.imageloader.ImageLoaderRepositoryImpl
import ru.pelraro.logic.content.DataManager
import okhttp3.OkHttpClient
import ru.pelraro.util.log.Logger

/**
 * The ads' singletons: settings, analytics, the loaded myTarget ads and the shown-ads count they share, the ads
 * database, the statistic pixels' tracker and the mail list's banner source.
 */
@Module
@InstallIn(SingletonComponent::class)
object AdModule {

    /**
     * Configuration's ad settings are read once, when the singleton is first built, and
     * AdConfiguration keeps those values from then on.
     */
    @Provides
    @Singleton
    fun provideAdConfiguration(configuration: Configuration): AdConfiguration = AdConfiguration(
        omicronJson = configuration.adConfig.scheme,
        isSnackbarAdEnabled = configuration.adConfig.isSnackbarAdEnabled,
        snackbarAdConfig = AdConfiguration.SnackbarAdConfig(configuration.adConfig.snackbarPlacement),
        savedBannerQueueConfig = configuration.adConfig.savedBannerQueue.let {
            // The arguments go by position, so their order must follow SavedBannerQueueConfig's
            // constructor.
            AdConfiguration.SavedBannerQueueConfig(it.isEnabled, it.supportedBannerTypes, it.useAfterAdsShownTimes, it.maxSizeForType,
                it.bannerTtlSeconds)
        },
    )

    /**
     * This has to stay one instance: onConfigLoaded measures from the loadStartedAt set by
     * markLoadStarted on the same object, so both calls must reach it.
     */
    @Provides
    @Singleton
    fun provideFunnelAnalytics(logger: Logger): AdFunnelAnalytics = AdFunnelAnalytics(logger.createLogger("AdFunnel"))

    @Provides
    @Singleton
    fun provideAdAnalytics(logger: Logger): AdAnalytics = AdAnalytics(logger.createLogger("AdAnalytics"))

    @Provides
    @Singleton
    fun provideAdsShownCounter(): AdsShownCounter = AdsShownCounter()

    @Provides
    @Singleton
    fun provideMyTargetBannerCache(): MyTargetBannerCache = MyTargetBannerCache()

    /**
     * The application context keeps the repository from holding an Activity for the app's
     * lifetime.
     */
    @Provides
    @Singleton
    fun provideMyTargetBannerRepository(@ApplicationContext context: Context, cache: MyTargetBannerCache, logger: Logger) =
        MyTargetBannerRepository(context, cache, logger.createLogger("MtRepository"))

    /**
     * The queue gets the same AdsShownCounter and AdAnalytics singletons that other callers get.
     */
    @Provides
    @Singleton
    fun provideSavedBannerQueue(config: AdConfiguration, counter: AdsShownCounter, logger: Logger, analytics: AdAnalytics) =
        SavedBannerQueue(config.savedBannerQueueConfig, counter, logger.createLogger("SavedBannerQueue"), analytics)

    /**
     * Unscoped: each injection builds a new filter, but every one of them wraps the singleton
     * cache and queue.
     */
    @Provides
    fun provideReadyProviderFilter(cache: MyTargetBannerCache, queue: SavedBannerQueue, logger: Logger) =
        ReadyProviderFilter(cache, queue, logger.createLogger("ReadyProvider"))

    /** The ads' pictures are the app's own, apart from any account's. */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader = ImageLoaderRepositoryImpl(context).getImageLoader("ads")

    @Provides
    fun provideImageDownloader(): ImageDownloader = object : ImageDownloader {}

    /**
     * One Room instance for the app's ads.db file; AdStatTracker takes its DAO from it.
     */
    @Provides
    @Singleton
    fun provideAdsDatabase(@ApplicationContext context: Context): AdsDatabase =
        Room.databaseBuilder(context, AdsDatabase::class.java, "ads.db").build()

    /** The pixels go to the ad servers' own addresses, apart from the mail API's client. */
    @Provides
    @Singleton
    fun provideAdStatTracker(database: AdsDatabase, logger: Logger): AdStatTracker =
        AdStatTracker(OkHttpClient(), database.adTrackingDao(), logger.createLogger("AdStat"))

    /** The mail list's banners: the ad server through the data manager's RB requests. */
    @Provides
    @Singleton
    fun provideAdRemoteSource(dataManager: DataManager, analytics: AdFunnelAnalytics, config: AdConfiguration, logger: Logger) =
        AdRemoteSource(RbAdConfigProvider(dataManager), Moshi.Builder().add(KotlinJsonAdapterFactory()).build(), analytics, config,
            logger.createLogger("AdRemoteSource"))

    /**
     * Unscoped: each injection gets a new AudienceNetworkViewFactory.
     */
    @Provides
    fun provideFacebookViewFactory(): FacebookViewFactory = AudienceNetworkViewFactory()
}
