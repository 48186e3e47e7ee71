// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by the registry): an ad service, not
// rebuilt. The ad view fetches nothing: every load fails with "No fill" on the main thread, as Google's stand-in does.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

/** An ad's height in dp. */
class AdSize private constructor(val height: Int) {
    companion object {
        @JvmField val BANNER_HEIGHT_50 = AdSize(50)
    }
}

interface Ad

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        @JvmField val NO_FILL = AdError(1001, "No fill")
    }
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad) = Unit
    fun onLoggingImpression(ad: Ad) = Unit
}

class AdView(context: Context, val placementId: String, val adSize: AdSize) : FrameLayout(context), Ad {

    /** What a load asks for: here only whom to tell. */
    class AdViewLoadConfig internal constructor(internal val listener: AdListener?)

    inner class AdViewLoadConfigBuilder internal constructor() {
        private var listener: AdListener? = null
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdViewLoadConfig(listener)
    }

    fun buildLoadAdConfig() = AdViewLoadConfigBuilder()

    fun loadAd(config: AdViewLoadConfig) {
        Handler(Looper.getMainLooper()).post { config.listener?.onError(this, AdError.NO_FILL) }
    }

    fun destroy() = Unit
}
