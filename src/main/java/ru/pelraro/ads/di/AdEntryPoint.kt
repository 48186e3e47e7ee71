/*
 * Lets code that Hilt does not inject reach the ad singletons. Each static getter resolves this
 * entry point from the application's SingletonComponent through
 * EntryPointAccessors.fromApplication, then reads one binding. The bindings come from AdModule and
 * the rest of the component, so where a binding is @Singleton a getter returns that one scoped
 * instance. Any Context works, because fromApplication goes to its application.
 */
package ru.pelraro.ads.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.dto.divkit.DivKitConfig
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.model.source.remote.AdRemoteSource
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.ads.ui.folder.ReadyProviderFilter
import ru.pelraro.ads.ui.folder.facebook.FacebookViewFactory
import ru.pelraro.ads.ui.folder.google.GoogleAdLoaderStrategy
import ru.pelraro.ads.ui.folder.google.GoogleSettingsProvider
import ru.pelraro.ads.ui.folder.tracking.AdStatTracker
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/** The ads' singletons (AdModule) for the banner list, the mail list that shows it, and the snackbar, which Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AdEntryPoint {
    val adConfiguration: AdConfiguration
    val funnelAnalytics: AdFunnelAnalytics
    val adAnalytics: AdAnalytics
    /**
     * The same counter SavedBannerQueue is built with, so a caller here and the queue see one
     * count.
     */
    val adsShownCounter: AdsShownCounter
    val logger: Logger
    val divKitConfig: DivKitConfig?
    val readyProviderFilter: ReadyProviderFilter
    val imageLoader: ImageLoader
    val imageDownloader: ImageDownloader
    val imagePreLoader: ImageLoader
    val facebookViewFactory: FacebookViewFactory?
    val googleAdLoaderStrategy: GoogleAdLoaderStrategy
    val googleSettingsProvider: GoogleSettingsProvider
    /**
     * The one cache that MyTargetBannerRepository and every ReadyProviderFilter hold, so an ad put
     * in by one is found by the others.
     */
    val myTargetBannerCache: MyTargetBannerCache
    val myTargetBannerRepository: MyTargetBannerRepository
    val savedBannerQueue: SavedBannerQueue
    val adRemoteSource: AdRemoteSource
    /**
     * The one tracker, which writes its pixels through the singleton AdsDatabase's DAO.
     */
    val adStatTracker: AdStatTracker

    companion object {
        /**
         * Each getter calls this anew and keeps no entry point. Unscoped bindings such as
         * readyProviderFilter, imageDownloader and facebookViewFactory therefore give a new object
         * on every call.
         */
        private fun from(context: Context): AdEntryPoint = EntryPointAccessors.fromApplication(context, AdEntryPoint::class.java)

        @JvmStatic fun getAdConfiguration(context: Context) = from(context).adConfiguration
        @JvmStatic fun getFunnelAnalytics(context: Context) = from(context).funnelAnalytics
        @JvmStatic fun getAdAnalytics(context: Context) = from(context).adAnalytics
        @JvmStatic fun getAdsShownCounter(context: Context) = from(context).adsShownCounter
        @JvmStatic fun getLogger(context: Context) = from(context).logger
        @JvmStatic fun getDivKitConfig(context: Context) = from(context).divKitConfig
        @JvmStatic fun getReadyProviderFilter(context: Context) = from(context).readyProviderFilter
        @JvmStatic fun getImageLoader(context: Context) = from(context).imageLoader
        @JvmStatic fun getImageDownloader(context: Context) = from(context).imageDownloader
        @JvmStatic fun getImagePreLoader(context: Context) = from(context).imagePreLoader
        @JvmStatic fun getFacebookViewFactory(context: Context) = from(context).facebookViewFactory
        @JvmStatic fun getGoogleAdLoaderStrategy(context: Context) = from(context).googleAdLoaderStrategy
        @JvmStatic fun getGoogleSettingsProvider(context: Context) = from(context).googleSettingsProvider
        @JvmStatic fun getMyTargetBannerCache(context: Context) = from(context).myTargetBannerCache
        @JvmStatic fun getMyTargetBannerRepository(context: Context) = from(context).myTargetBannerRepository
        @JvmStatic fun getSavedBannerQueue(context: Context) = from(context).savedBannerQueue
        @JvmStatic fun getAdRemoteSource(context: Context) = from(context).adRemoteSource
        @JvmStatic fun getAdStatTracker(context: Context) = from(context).adStatTracker
    }
}
