/*
 * Shows a Google ad view of a fixed size in a list row. The binder's startLoad builds a request
 * from the Google settings provider and passes it, with the provider's placement id and the
 * binder's size, to the ad loader strategy. A loaded view goes to onAdViewLoaded, and a failure's
 * message goes to reportBindError. The holder only sets the row's minimum height from the given
 * dp.
 */
package ru.pelraro.ads.ui.folder.google.web

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.AdViewBannerBinder
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.ads.ui.folder.holders.AdContainerHolder
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.mytracker.MyTrackerWrapper
import ru.pelraro.util.log.Logger

/** The row of a Google ad view, [heightDp] high. */
class GoogleWebBannerHolder(view: View, heightDp: Int = 50) : AdContainerHolder(view) {
    init {
        // Converts dp to pixels and truncates. For example, 50 dp at density 2.0 gives 100 px, and
        // at 2.625 gives 131 px.
        view.minimumHeight = (heightDp * view.resources.displayMetrics.density).toInt()
    }
}

/** A Google ad view of a fixed size. */
class GoogleWebBannerBinder(
    applicationContext: ApplicationContext,
    banner: FolderBanner,
    adAnalytics: AdAnalytics,
    @Suppress("UNUSED_PARAMETER") myTrackerWrapper: MyTrackerWrapper,
    log: Logger,
    bannerVisibleListener: OnBannerVisibleListener,
    onAdLoadCompleteListener: OnAdLoadCompleteListener,
    private val adSize: AdSize,
) : AdViewBannerBinder<ExternalAdProvider.GoogleAdProvider>(
    applicationContext, banner, adAnalytics, log, onAdLoadCompleteListener, bannerVisibleListener
) {
    override fun startLoad() {
        val context = getApplicationContext().context
        // A new request is created on each load from the current settings.
        val request = AdEntryPoint.getGoogleSettingsProvider(context).createRequest()
        // The listener has to pass on the view that load returns, so the variable is declared
        // before the call and assigned from its result.
        lateinit var view: AdView
        view = AdEntryPoint.getGoogleAdLoaderStrategy(context).load(context, provider.placementId, adSize, request, object : AdListener() {
            override fun onAdLoaded() = onAdViewLoaded(view)

            // Only the error's message reaches the binder; the code and domain are dropped.
            override fun onAdFailedToLoad(error: LoadAdError) = reportBindError(error.message)
        })
    }
}
