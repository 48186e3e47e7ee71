// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served by the registry): an ad service,
// not rebuilt. The ad view fetches nothing: every load fails with "no fill" on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

/** An ad's size in dp; FULL_WIDTH follows the container's width. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        const val FULL_WIDTH = -1
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
    open fun onAdLoaded() = Unit
    open fun onAdFailedToLoad(error: LoadAdError) = Unit
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(@Suppress("UNUSED_PARAMETER") request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError(3, "No fill")) }
    }
}
