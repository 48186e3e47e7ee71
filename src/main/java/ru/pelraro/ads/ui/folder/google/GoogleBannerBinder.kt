/*
 * Loads Google Mobile Ads banners for the mail list's rows. GoogleBannerBinder's startLoad builds
 * a full-width ad size that is NATIVE_HEIGHT_DP high and takes a new request from
 * GoogleSettingsProvider. GoogleAdLoaderStrategy then creates and loads the AdView. When the SDK
 * reports a load, that same view goes to onAdViewLoaded, and a failure becomes a bind error with
 * the SDK's message. The strategy and settings objects are passed into the binder, so the binder
 * builds neither the view nor the request itself.
 */
package ru.pelraro.ads.ui.folder.google

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.AdViewBannerBinder
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.mytracker.MyTrackerWrapper
import ru.pelraro.util.log.Logger

/** How a Google ad is asked for: the ad view of a unit and size, loading with a request. */
class GoogleAdLoaderStrategy {
    /**
     * The size and unit id are set before loadAd because the SDK needs both when loading. The view
     * is returned at once, before any ad arrives.
     */
    fun load(context: Context, adUnitId: String, adSize: AdSize, request: AdRequest, listener: AdListener): AdView =
        AdView(context).apply {
            this.adSize = adSize
            this.adUnitId = adUnitId
            adListener = listener
            loadAd(request)
        }
}

/** The request of the Google ads of the mail list. */
class GoogleSettingsProvider {
    /**
     * This makes a new request with default settings for each load.
     */
    fun createRequest(): AdRequest = AdRequest.Builder().build()
}

/** A Google native banner (also its multiformat and video kinds), in the full width of the row. */
class GoogleBannerBinder(
    applicationContext: ApplicationContext,
    banner: FolderBanner,
    onAdLoadCompleteListener: OnAdLoadCompleteListener,
    bannerVisibleListener: OnBannerVisibleListener,
    adAnalytics: AdAnalytics,
    @Suppress("UNUSED_PARAMETER") myTrackerWrapper: MyTrackerWrapper,
    logger: Logger,
    @Suppress("UNUSED_PARAMETER") imageDownloader: ImageDownloader,
    @Suppress("UNUSED_PARAMETER") imageLoader: ImageLoader,
    private val settingsProvider: GoogleSettingsProvider,
    private val loaderStrategy: GoogleAdLoaderStrategy,
) : AdViewBannerBinder<ExternalAdProvider.GoogleAdProvider>(
    applicationContext, banner, adAnalytics, logger, onAdLoadCompleteListener, bannerVisibleListener
) {
    override fun startLoad() {
        loadGoogleAd(getApplicationContext().context, AdSize(AdSize.FULL_WIDTH, NATIVE_HEIGHT_DP))
    }

    private fun loadGoogleAd(context: Context, size: AdSize) {
        // lateinit lets the listener refer to the view that is still being created. The SDK's
        // callbacks come after loaderStrategy.load has returned and the view has been assigned.
        lateinit var view: AdView
        view = loaderStrategy.load(context, provider.placementId, size, settingsProvider.createRequest(), object : AdListener() {
            override fun onAdLoaded() = onAdViewLoaded(view)

            override fun onAdFailedToLoad(error: LoadAdError) = reportBindError(error.message)
        })
    }

    private companion object {
        const val NATIVE_HEIGHT_DP = 112
    }
}
