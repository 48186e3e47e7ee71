/*
 * Loads a Facebook Audience Network banner for a row. FacebookBannerBinder's startLoad asks its
 * FacebookViewFactory for the placement's view in the application context. A view goes to
 * onAdViewLoaded, and null becomes a bind error. AudienceNetworkViewFactory is the SDK-backed
 * factory, though the binder takes any FacebookViewFactory. FacebookBannerHolder is the container
 * row that shows the view.
 */
package ru.pelraro.ads.ui.folder.facebook

import android.content.Context
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.AdViewBannerBinder
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.ads.ui.folder.holders.AdContainerHolder
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.util.log.Logger

/** Makes the view of a Facebook ad of a placement; null when none loaded. */
fun interface FacebookViewFactory {
    /**
     * The binder reads a non-null view as an ad to show and null as no fill.
     */
    fun load(context: Context, placementId: String, onResult: (View?) -> Unit)
}

/** The Audience Network SDK's banner view of the placement, once it has loaded an ad. */
class AudienceNetworkViewFactory : FacebookViewFactory {
    override fun load(context: Context, placementId: String, onResult: (View?) -> Unit) {
        val view = AdView(context, placementId, AdSize.BANNER_HEIGHT_50)
        view.loadAd(view.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onAdLoaded(ad: Ad) = onResult(view)

            override fun onError(ad: Ad, adError: AdError) {
                // The failed view is destroyed before null is reported, so only a loaded view
                // leaves this factory.
                view.destroy()
                onResult(null)
            }
        }).build())
    }
}

/** The row of a Facebook ad. */
class FacebookBannerHolder(view: View, @Suppress("UNUSED_PARAMETER") config: AdConfiguration) : AdContainerHolder(view)

class FacebookBannerBinder(
    applicationContext: ApplicationContext,
    banner: FolderBanner,
    onAdLoadCompleteListener: OnAdLoadCompleteListener,
    bannerVisibleListener: OnBannerVisibleListener,
    adAnalytics: AdAnalytics,
    logger: Logger,
    private val viewFactory: FacebookViewFactory,
) : AdViewBannerBinder<ExternalAdProvider.FacebookAdProvider>(
    applicationContext, banner, adAnalytics, logger, onAdLoadCompleteListener, bannerVisibleListener
) {
    override fun startLoad() {
        // A null result from the factory becomes a "no fill" bind error, and no row is shown.
        viewFactory.load(getApplicationContext().context, provider.placementId) { view ->
            if (view != null) onAdViewLoaded(view) else reportBindError("no fill")
        }
    }
}
