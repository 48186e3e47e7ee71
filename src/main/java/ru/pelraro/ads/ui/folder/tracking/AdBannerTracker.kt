/*
 * Decides once per banner id when a folder ad banner counts as shown, by giving each banner its
 * own VisibilityTracker built from the shared tracking settings and forwarding that tracker's
 * callbacks to a BannerTrackingListener. Trackers stay keyed by banner id until stopTracking
 * removes and resets them. Ids whose banner was reported shown go into a set that is never
 * cleared, so this instance never tracks such a banner again.
 */
package ru.pelraro.ads.ui.folder.tracking

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.FolderBanner

class AdBannerTracker(
    config: AdConfiguration.TrackingConfig,
    private val trackingListener: BannerTrackingListener
) {
    /**
     * Entries stay here even after a tracker resets itself on extra duration, so the same id
     * cannot be restarted until stopTracking removes it.
     */
    private val trackers = hashMapOf<Any, VisibilityTracker>()
    private val trackedBanners = hashSetOf<Any>()
    private val visibilitySettings = VisibilityTracker.Settings(
        visibilitySquare = config.visibilitySquare,
        visibilityDurationMillis = config.visibilityDurationMillis,
        visibilityExtraDurationMillis = config.visibilityExtraDurationMillis
    )

    fun startTracking(adView: View, banner: FolderBanner) {
        if (banner.isExpired) return

        if (trackedBanners.contains(banner.id) || trackers.containsKey(banner.id) || !adView.isAttachedToWindow) {
            return
        }

        VisibilityTracker(visibilitySettings)
            .apply {
                visibilityListener = object : VisibilityTracker.VisibilityListener {

                    override fun onExtraDurationElapsed() {
                        trackingListener.onBannerViewTimeout(banner)
                    }

                    override fun onShow() {
                        trackingListener.onBannerShown(banner)
                        trackedBanners.add(banner.id)
                    }
                }
                trackers[banner.id] = this
                startTracking(adView)
                trackingListener.onBannerTrackingStarted(banner)
            }
    }

    fun stopTracking(banner: FolderBanner) {
        trackers.remove(banner.id)?.reset()
    }

    interface BannerTrackingListener {
        fun onBannerShown(banner: FolderBanner)
        fun onBannerViewTimeout(banner: FolderBanner)
        fun onBannerTrackingStarted(banner: FolderBanner)
    }

}
