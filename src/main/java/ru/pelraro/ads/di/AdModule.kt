package ru.pelraro.ads.di

import android.content.Context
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
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.ads.ui.folder.ReadyProviderFilter
import ru.pelraro.config.Configuration
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.imageloader.ImageLoaderRepositoryImpl
import ru.pelraro.util.log.Logger

/** The ads' singletons: settings, analytics, the loaded myTarget ads and the shown-ads count they share. */
@Module
@InstallIn(SingletonComponent::class)
object AdModule {

    @Provides
    @Singleton
    fun provideAdConfiguration(configuration: Configuration): AdConfiguration = AdConfiguration(
        isSnackbarAdEnabled = configuration.adConfig.isSnackbarAdEnabled,
        snackbarAdConfig = AdConfiguration.SnackbarAdConfig(configuration.adConfig.snackbarPlacement),
    )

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

    @Provides
    @Singleton
    fun provideMyTargetBannerRepository(@ApplicationContext context: Context, cache: MyTargetBannerCache, logger: Logger) =
        MyTargetBannerRepository(context, cache, logger.createLogger("MtRepository"))

    @Provides
    @Singleton
    fun provideSavedBannerQueue(config: AdConfiguration, counter: AdsShownCounter, logger: Logger, analytics: AdAnalytics) =
        SavedBannerQueue(config.savedBannerQueueConfig, counter, logger.createLogger("SavedBannerQueue"), analytics)

    @Provides
    fun provideReadyProviderFilter(cache: MyTargetBannerCache, queue: SavedBannerQueue, logger: Logger) =
        ReadyProviderFilter(cache, queue, logger.createLogger("ReadyProvider"))

    /** The ads' pictures are the app's own, apart from any account's. */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader = ImageLoaderRepositoryImpl(context).getImageLoader("ads")

    @Provides
    fun provideImageDownloader(): ImageDownloader = object : ImageDownloader {}
}
