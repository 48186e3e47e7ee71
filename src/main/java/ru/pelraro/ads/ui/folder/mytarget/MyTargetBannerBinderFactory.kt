package ru.pelraro.ads.ui.folder.mytarget

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.ui.AdLoadingListener
import ru.pelraro.ads.ui.folder.AbstractBannerBinder
import ru.pelraro.ads.ui.folder.ExternalProviderBannerBinder
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper
import ru.pelraro.ads.ui.folder.mytarget.combined.MyTargetCombinedAd
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatAdFactory
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/** Makes the binder of a myTarget banner, with the ad of its kind. */
class MyTargetBannerBinderFactory(
    private val imageLoader: ImageLoader,
    private val imageDownloader: ImageDownloader,
    private val adAnalytics: AdAnalytics,
    private val cache: MyTargetBannerCache,
    private val savedBannerQueue: SavedBannerQueue,
    @Suppress("UNUSED_PARAMETER") bannerRepository: MyTargetBannerRepository,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
) {
    fun create(
        type: AdProviderType.MyTargetType,
        applicationContext: ApplicationContext,
        banner: FolderBanner,
        onAdLoadCompleteListener: OnAdLoadCompleteListener,
        onBannerVisibleListener: OnBannerVisibleListener,
        config: AdConfiguration,
    ): AbstractBannerBinder<*, *> {
        val ad = when (type) {
            AdProviderType.MyTargetType.MY_TARGET_COMBINED -> MyTargetCombinedAd(applicationContext, cache, config)
            else -> MyTargetMultiformatAdFactory(type).createAd(applicationContext, cache, config)
        } as MyTargetAdBase
        return MyTargetBannerBinder(applicationContext, banner, onAdLoadCompleteListener, onBannerVisibleListener, ad)
    }

    /**
     * Shows a loaded ad of the placement (from the cache, or the saved queue for a queue banner) or loads one when
     * bound; an ad that the ad server sent (its payload) loads from the payload. No ad in time gives the banner up,
     * and the ad that comes late goes to the saved queue.
     */
    private inner class MyTargetBannerBinder(
        applicationContext: ApplicationContext,
        banner: FolderBanner,
        completeListener: OnAdLoadCompleteListener,
        visibleListener: OnBannerVisibleListener,
        private val ad: MyTargetAdBase,
    ) : ExternalProviderBannerBinder<ExternalAdProvider.MtProvider, BannerHolder>(
        applicationContext, banner, adAnalytics, logger, completeListener, visibleListener
    ) {
        private val loadingListener = object : AdLoadingListener {
            override fun onAdLoaded() {
                // An ad that came after the binder gave the banner up (its timeout) was not shown: it waits in the
                // saved queue for the next placement of its type.
                if (isTimedOut()) ad.nativeAd?.let { savedBannerQueue.add(provider.type, it, null) }
                notifyLoaded()
                if (holder != null) bindBanner()
            }

            override fun onAdLoadFailed(reason: String) = reportBindError(reason)
        }

        override fun isBannerReady(): Boolean = ad.isLoaded

        override fun onBindHolder(holder: FolderBannerHolderWrapper) {
            if (!isBannerReady() && provider.handleData == null) {
                val loaded = cache.getAd(MyTargetBannerCache.createKey(provider.placementIdNumber)) ?: savedBannerQueue.poll(provider.type)
                if (loaded?.multiformatBanner != null) ad.setNativeAd(loaded, loadingListener)
            }
            if (isBannerReady()) bindBanner() else requestLoad()
        }

        override fun startLoad() {
            val payload = provider.handleData
            CoroutineScope(dispatcher).launch {
                ad.load(if (payload == null) provider.placementIdNumber else provider.placementId.toIntOrNull() ?: 0, loadingListener, payload)
            }
        }

        override fun onBindContent() {
            (holder as? MyTargetHolder)?.bindAd(ad, imageDownloader, imageLoader, log, AnalyticsDelegate())
            notifyBound()
            trackProvider("myTarget", provider.placementId)
        }
    }
}
