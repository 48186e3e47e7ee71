/*
 * Fills a myTarget row from the ad's content and lets the ad handle its clicks. bindAd (in the
 * list) and bind (outside it) both go to show. show sets the texts and registers the row and
 * call-to-action views with the ad, whose click then reaches the holder's current click listener.
 * The close and AdChoices icons, where the layout has them, report to that same listener.
 * setViewsClickListener replaces the listener for holders shown outside the list.
 */
package ru.pelraro.ads.ui.folder.mytarget

import android.view.View
import android.widget.TextView
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.BannerViewsClickListener
import ru.pelraro.ads.ui.folder.holders.BaseBannerHolder
import ru.pelraro.ads.ui.folder.holders.DisclaimerBannerHolder
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatAd
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/**
 * A myTarget row drawn from the SDK's content: texts and disclaimer, the ad's clicks registered on the row; its close
 * icon (shown when asked) and AdChoices icon go to the click listener.
 */
abstract class MyTargetSdkHolder(
    view: View,
    val config: AdConfiguration,
    private val isInSnackbar: Boolean,
    needToShowCloseButton: Boolean,
) : BaseBannerHolder(view), DisclaimerBannerHolder, MyTargetHolder {

    /**
     * Each view is nullable, so a layout without one of them just skips setting it.
     */
    private val title: TextView? = view.findViewById(R.id.ad_title)
    private val description: TextView? = view.findViewById(R.id.ad_description)
    private val disclaimer: TextView? = view.findViewById(R.id.ad_disclaimer)
    private val cta: TextView? = view.findViewById(R.id.ad_cta)

    init {
        view.findViewById<View>(R.id.ad_close)?.apply {
            visibility = if (needToShowCloseButton) View.VISIBLE else View.GONE
            // The listener is read when tapped, so one set later by setViewsClickListener still
            // gets the tap.
            setOnClickListener { clickListener.onCloseClicked() }
        }
        view.findViewById<View>(R.id.ad_choices_icon)?.setOnClickListener { clickListener.onAdChoicesClicked() }
    }

    override fun setViewsClickListener(listener: BannerViewsClickListener) {
        clickListener = listener
    }

    override fun bindAd(
        ad: InteractedMyTargetAd,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader,
        logger: Logger,
        analyticsDelegate: AnalyticsDelegate,
    ) = show(ad, logger)

    /**
     * The multiformat ad is also an InteractedMyTargetAd, so both entry points share show.
     */
    override fun bind(ad: MyTargetMultiformatAd, logger: Logger) = show(ad, logger)

    private fun show(ad: InteractedMyTargetAd, logger: Logger) {
        title?.text = ad.title
        description?.text = ad.description
        disclaimer?.text = ad.disclaimer
        cta?.text = ad.ctaText
        // A missing cta goes into the list as null; MyTargetAdBase filters nulls out before
        // passing the list to the native ad.
        ad.registerView(itemView, listOf(itemView, cta)) { clickListener.onBannerClick() }
        logger.d("myTarget ad bound${if (isInSnackbar) " in the snackbar" else ""}")
    }
}
