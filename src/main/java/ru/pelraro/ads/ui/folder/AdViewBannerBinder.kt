/*
 * Binding a row shows the stored ad view if there is one, and otherwise asks for a load through
 * requestLoad. The subclass's loader hands its view to onAdViewLoaded, which stores it, reports
 * the load and binds at once if a holder is waiting. onBindContent puts the view into the holder,
 * marks the row bound and records the provider for analytics.
 */
package ru.pelraro.ads.ui.folder

import android.view.View
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.holders.AdContainerHolder
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.util.log.Logger

/** An SDK banner whose ad is a view: loaded when first bound, then put into the row. */
abstract class AdViewBannerBinder<P : ExternalAdProvider>(
    applicationContext: ApplicationContext,
    banner: FolderBanner,
    adAnalytics: AdAnalytics,
    logger: Logger,
    completeListener: OnAdLoadCompleteListener?,
    bannerVisibleListener: OnBannerVisibleListener,
) : ExternalProviderBannerBinder<P, AdContainerHolder>(applicationContext, banner, adAnalytics, logger, completeListener, bannerVisibleListener) {

    private var adView: View? = null

    override fun isBannerReady(): Boolean = adView != null

    override fun onBindHolder(holder: FolderBannerHolderWrapper) {
        if (isBannerReady()) bindBanner() else requestLoad()
    }

    protected fun onAdViewLoaded(view: View) {
        adView = view
        notifyLoaded()
        if (holder != null) bindBanner()
    }

    override fun onBindContent() {
        // There is nothing to show before the view arrives, and binding runs again from
        // onAdViewLoaded.
        val view = adView ?: return
        holder?.show(view)
        notifyBound()
        trackProvider(provider.type.key, provider.placementId)
    }
}
