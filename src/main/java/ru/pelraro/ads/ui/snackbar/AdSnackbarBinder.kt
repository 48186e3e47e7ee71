/*
 * Builds the ad view shown inside a snackbar from a cached ad for the snackbar placement and
 * reports its lifecycle to funnel analytics. registerProvider and unregisterProvider bracket
 * preloading. createAdView then reads the cache, inflates a multiformat or plain banner layout
 * depending on the cached ad, binds it through a holder, and starts a VisibilityTracker on the
 * layout. All dependencies come lazily from AdEntryPoint with the application context, and each
 * public method does nothing, or returns null, while the snackbar ad is disabled in the
 * configuration.
 */
package ru.pelraro.ads.ui.snackbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.R
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.AdLoadingListener
import ru.pelraro.ads.ui.BannerViewsClickListener
import ru.pelraro.ads.ui.folder.DismissedBy
import ru.pelraro.ads.ui.folder.holders.DisclaimerBannerHolder
import ru.pelraro.ads.ui.folder.mytarget.MyTargetHolder
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatAd
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolderSdk
import ru.pelraro.ads.ui.folder.mytarget.small.MyTargetBannerHolder
import ru.pelraro.ads.ui.folder.tracking.VisibilityTracker
import ru.pelraro.ads.utils.setupAdText
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.util.kotlin.extension.createLazy

class AdSnackbarBinder(context: Context) {

    private val applicationContext = ApplicationContext(context)
    private val repository by createLazy { AdEntryPoint.getMyTargetBannerRepository(applicationContext.context) }
    private val adFunnelAnalytics by createLazy { AdEntryPoint.getFunnelAnalytics(applicationContext.context) }
    private val cache by createLazy { AdEntryPoint.getMyTargetBannerCache(applicationContext.context) }
    private val config by createLazy { AdEntryPoint.getAdConfiguration(applicationContext.context) }
    private val logger by createLazy { AdEntryPoint.getLogger(applicationContext.context) }
    /**
     * Fixed to the multiformat SDK-only type; its placement id string comes from the snackbar
     * config, and its placementIdNumber forms the cache key read in createAdView.
     */
    private val provider by createLazy {
        ExternalAdProvider.MyTargetAdProvider(
            AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_SDK_ONLY,
            config.snackbarAdConfig.placementId.toString()
        )
    }
    private val visibility by createLazy {
        VisibilityTracker.Settings(
            visibilitySquare = config.snackbarTrackingConfig.visibilitySquare,
            visibilityDurationMillis = config.snackbarTrackingConfig.visibilityDurationMillis,
            visibilityExtraDurationMillis = config.snackbarTrackingConfig.visibilityExtraDurationMillis
        )
    }
    /**
     * Shared by every analytics event this binder logs, tagged with the provider's id, type name
     * and params under the snackbar label.
     */
    private val analyticsInfo by createLazy {
        AdAnalytics.AdAnalyticInfo(
            provider.placementId,
            provider.type.name,
            "mail_sent_snackbar",
            params = provider.params
        )
    }

    /** Has the repository load the placement's ad ahead into the cache, for the next snackbar (while enabled). */
    fun registerProvider() {
        if (config.isSnackbarAdEnabled) {
            repository.registerProvider(provider)
        }
    }

    fun unregisterProvider() {
        if (config.isSnackbarAdEnabled) {
            repository.unregisterProvider(provider)
        }
    }

    private fun createMultiformatAd(): MyTargetMultiformatAd {
        return MyTargetMultiformatAd(
            applicationContext,
            cache,
            config,
            AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_SDK_ONLY
        )
    }

    private fun createMultiformatHolder(adView: View): MyTargetMultiformatHolderSdk {
        return MyTargetMultiformatHolderSdk(adView, config, isInSnackbar = true, needToShowCloseButton = true)
    }

    /**
     * Stacks the placeholder and the SDK snackbar banner in one FrameLayout with the ad_root_view
     * id; inflating with a null parent drops the inflated roots' layout params, so the
     * FrameLayout's defaults apply to them.
     */
    private fun createMultiformatLayout(layoutInflater: LayoutInflater): FrameLayout {
        return FrameLayout(applicationContext.context).apply {
            id = R.id.ad_root_view
            addView(layoutInflater.inflate(R.layout.item_placeholder_multiformat, null))
            addView(layoutInflater.inflate(R.layout.item_banner_multiformat_sdk_snackbar, null))
        }
    }

    private fun createBannerHolder(adView: View): MyTargetBannerHolder {
        return MyTargetBannerHolder(adView, config, isInSnackbar = true)
    }

    private fun createBannerLayout(layoutInflater: LayoutInflater): FrameLayout {
        return FrameLayout(applicationContext.context).apply {
            id = R.id.ad_root_view
            addView(layoutInflater.inflate(R.layout.item_placeholder_banner, null))
            addView(layoutInflater.inflate(R.layout.item_banner_mytarget_snackbar, null))
        }
    }

    fun createAdView(layoutInflater: LayoutInflater): View? {
        if (!config.isSnackbarAdEnabled) return null

        // The layout type follows the cached ad: a multiformatBanner picks the multiformat layout,
        // while no ad or no multiformat banner falls back to the plain banner layout.
        val ad = cache.getAd(MyTargetBannerCache.createKey(provider.placementIdNumber))
        val isMultiformat = ad?.multiformatBanner != null
        val layout = when {
            isMultiformat -> createMultiformatLayout(layoutInflater)
            else -> createBannerLayout(layoutInflater)
        }
        // Both layouts must contain ad_container; the !! throws if one does not.
        layout.findViewById<View>(R.id.ad_container)!!.apply {
            setupAdText(this)
        }

        // Each holder is kept under two types: DisclaimerBannerHolder for the click listener and
        // MyTargetHolder for bind.
        val holder: DisclaimerBannerHolder
        val viewHolder: MyTargetHolder
        when {
            isMultiformat -> when {
                else -> {
                    val multiformatHolder = createMultiformatHolder(layout)
                    holder = multiformatHolder
                    viewHolder = multiformatHolder
                }
            }
            else -> {
                val bannerHolder = createBannerHolder(layout)
                holder = bannerHolder
                viewHolder = bannerHolder
            }
        }
        // Both dismissal paths unregister the ad from its view, hide the whole layout and log
        // which control dismissed it.
        holder.setViewsClickListener(object : BannerViewsClickListener {
            override fun onAdChoicesClicked() {
                ad?.unregisterView()
                layout.visibility = View.GONE
                adFunnelAnalytics.logEvent(
                    DismissedBy.AdChoices.toAnalyticEvent(),
                    analyticsInfo
                )
            }

            override fun onCloseClicked() {
                ad?.unregisterView()
                layout.visibility = View.GONE
                adFunnelAnalytics.logEvent(
                    DismissedBy.CloseIcon.toAnalyticEvent(),
                    analyticsInfo
                )
            }

        })
        // Without a cached ad the method returns null, so the layout built above is never returned
        // or shown.
        if (ad == null) {
            return null
        }


        // Wraps the cached ad for the holder; only shown and click events are logged, and the load
        // callbacks are left empty.
        val multiformatAd = createMultiformatAd()
        multiformatAd.setNativeAd(
            ad,
            object : AdLoadingListener {
                override fun onAdShown() {
                    adFunnelAnalytics.logEvent(
                        AdFunnelAnalytics.AnalyticEvent.SHOWN,
                        analyticsInfo
                    )
                }

                override fun onAdLoaded() {}

                override fun onAdLoadFailed(reason: String) {}

                override fun onAdClicked() {
                    adFunnelAnalytics.logEvent(
                        AdFunnelAnalytics.AnalyticEvent.CLICK,
                        analyticsInfo
                    )
                }
            }
        )
        viewHolder.bind(multiformatAd, logger)
        // The tracker is not stored, so nothing here resets it: it stops at the first check after
        // the layout is collected, or after EXTRA_TIMER is logged. onShow logs nothing, as it only
        // calls the listener's empty default. With a positive visibilitySquare, getVisiblePercent
        // returns 0 until the layout is attached, so the tracker keeps polling until then.
        VisibilityTracker(visibility).apply {
            visibilityListener = object : VisibilityTracker.VisibilityListener {
                override fun onShow() {
                    super.onExtraDurationElapsed()
                }

                override fun onExtraDurationElapsed() {
                    adFunnelAnalytics.logEvent(
                        AdFunnelAnalytics.AnalyticEvent.EXTRA_TIMER,
                        analyticsInfo
                    )
                }

            }
            startTracking(layout)
            // START_TRACKING is logged right after startTracking returns, and startTracking only
            // posts the first check, so this event comes before any visibility result.
            adFunnelAnalytics.logEvent(AdFunnelAnalytics.AnalyticEvent.START_TRACKING, analyticsInfo)
        }
        layout.visibility = View.VISIBLE
        return layout
    }
}
