/*
 * Base for binders whose ad is loaded by an external provider, adding a single pending load
 * request guarded by a main-thread timeout. A subclass calls requestLoad, which sets the request
 * flag, arms the timer and calls startLoad. The request then ends through notifyLoaded or
 * reportBindError; both act only while the flag is set, so whichever comes first wins and the
 * other does nothing. If the timer fires while a holder is bound, the binder records the timeout,
 * calls cancelBinding and reports a "timeout" error.
 */
package ru.pelraro.ads.ui.folder

import android.os.Handler
import android.os.Looper

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper
import ru.pelraro.ads.utils.LoadAdsTimeFormatter
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.util.log.Logger

abstract class ExternalProviderBannerBinder<P : ExternalAdProvider, T : BannerHolder>(
    applicationContext: ApplicationContext,
    banner: FolderBanner,
    adAnalytics: AdAnalytics,
    logger: Logger,
    completeListener: OnAdLoadCompleteListener?,
    bannerVisibleListener: OnBannerVisibleListener,
) : AbstractBannerBinder<P, T>(banner, adAnalytics, logger, bannerVisibleListener) {

    private val applicationContext: ApplicationContext = applicationContext
    private var completeListener: OnAdLoadCompleteListener? = completeListener
    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread.
     */
    private val handler: Handler =  Handler(Looper.getMainLooper())
    /**
     * Both stay -1 until the first startTimeout or stopTimeout call.
     */
    private var loadStartTime: Long = -1
    private var loadEndTime: Long = -1
    private var adRequested: Boolean = false
    private var timedOut = false

    // Gives up on a still bound banner once the provider's timeout has passed
    private val timeoutRunnable: Runnable = Runnable {
        if (holder != null) {
            timedOut = true
            cancelBinding()
            reportBindError("timeout")
        }
    }

    /**
     * Binds only once the subclass reports the banner ready; otherwise the call does nothing.
     */
    override fun onBindHolder(holder: FolderBannerHolderWrapper) {
        if (isBannerReady()) {
            bindBanner()
        }
    }

    protected open fun cancelBinding() {
        log.w("Binding cancelled")
    }

    protected abstract fun startLoad()

    protected abstract fun isBannerReady(): Boolean

    override fun release() {
        stopTimeout()
        super.release()
    }

    protected fun notifyLoaded() {
        if (adRequested) {
            adRequested = false
            stopTimeout()
            completeListener?.onAdLoadComplete(banner)
        }
    }

    protected fun reportBindError(errorDescription: String) {
        if (adRequested) {
            adRequested = false
            // Releasing first stops the timer before analytics and the listener hear of the error.
            release()
            val provider = banner.provider
            val info = AdAnalytics.AdAnalyticInfo(
                type = provider.type.name,
                position = banner.position.toString(),
                externalProvider = banner.externalProvider,
                rgb = banner.rgb,
                id = provider.placementId,
                vendor = provider.vendor
            )
            adAnalytics.badAdBindError(info, errorDescription)
            completeListener?.onAdLoadError(banner)
        }
    }

    protected fun getApplicationContext(): ApplicationContext {
        return applicationContext
    }

    protected fun requestLoad() {
        log.d("load ad requested")
        if (adRequested) {
            return
        }
        adRequested = true
        log.d("load ad applied")

        startTimeout()
        startLoad()
    }

    protected fun startTimeout() {
        stopTimeout()
        loadStartTime = System.currentTimeMillis()
        // A timeout of zero or less arms no timer, so the load can only end by success or by
        // error.
        if (provider.timeout > 0) {
            handler.postDelayed(timeoutRunnable, provider.timeout)
        }
    }

    protected fun stopTimeout() {
        handler.removeCallbacks(timeoutRunnable)
        loadEndTime = System.currentTimeMillis()
    }

    /**
     * For example, a start at 1000 ms and a stop at 1350 ms pass 350 to the formatter.
     */
    protected fun getLoadDurationString(): String = LoadAdsTimeFormatter.toAnalyticsString(loadEndTime - loadStartTime)

    fun isTimedOut(): Boolean {
        return timedOut
    }

    companion object
}
