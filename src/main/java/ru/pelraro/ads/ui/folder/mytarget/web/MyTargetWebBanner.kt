/*
 * Shows a myTarget web banner view in a list row, created on the first bind. onBindHolder makes
 * the view in the row's context and loads it, from the provider's payload or by its slot. On load
 * the view is kept and completion is reported; the banner then binds if a holder is still
 * attached. When there is no ad, the view is released and the load error is reported.
 */
package ru.pelraro.ads.ui.folder.mytarget.web

import android.view.View
import com.my.target.ads.MyTargetView
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.AbstractBannerBinder
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.ads.ui.folder.holders.AdContainerHolder
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper
import ru.pelraro.util.log.Logger

/** The row of a myTarget web banner. */
class MyTargetBannerWebHolder(view: View) : AdContainerHolder(view)

/** A myTarget web banner: its view loads in the row's context when bound; no ad gives the banner up. */
class MyTargetWebBannerBinder(
    banner: FolderBanner,
    adAnalytics: AdAnalytics,
    log: Logger,
    bannerVisibleListener: OnBannerVisibleListener,
    private val onAdLoadCompleteListener: OnAdLoadCompleteListener,
) : AbstractBannerBinder<ExternalAdProvider.MyTargetAdProvider, AdContainerHolder>(banner, adAnalytics, log, bannerVisibleListener) {

    private var adView: MyTargetView? = null

    override fun onBindHolder(holder: FolderBannerHolderWrapper) {
        // A view that has already loaded is reused rather than loaded again.
        if (adView != null) {
            bindBanner()
            return
        }
        MyTargetView(holder.itemView.context).apply {
            // The ad server's own ad (its payload) has no placement to ask for.
            slotId = provider.placementId.toIntOrNull() ?: 0
            listener = object : MyTargetView.MyTargetViewListener {
                override fun onLoad(view: MyTargetView) {
                    adView = view
                    onAdLoadCompleteListener.onAdLoadComplete(banner)
                    // The row may have been unbound during the load; the next bind then shows the
                    // kept view.
                    if (this@MyTargetWebBannerBinder.holder != null) bindBanner()
                }

                override fun onNoAd(reason: String, view: MyTargetView) {
                    log.w("No web banner: $reason")
                    release()
                    onAdLoadCompleteListener.onAdLoadError(banner)
                }
            }
            // A payload, when present, is handled in place of a network load.
            provider.handleData?.let(::handleData) ?: load()
        }
    }

    override fun onBindContent() {
        val view = adView ?: return
        // show first detaches the view from any earlier FrameLayout parent, so moving it between
        // rows does not fail.
        holder?.show(view)
        notifyBound()
        trackProvider("myTarget", provider.placementId)
    }
}
