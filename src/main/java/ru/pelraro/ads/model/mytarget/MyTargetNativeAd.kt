/*
 * Wraps an optional SDK NativeAd, and its init sends the SDK's load, no-ad, show and click events
 * to loadingListener. A successful load also stamps cachedAt with the wall-clock time. Callers set
 * loadingListener, then call load or handleData. registerView ties the row's views and a click
 * callback to the ad until unregisterView is called. Without a NativeAd every method does nothing,
 * multiformatBanner is null and cachedAt keeps its given value.
 */
package ru.pelraro.ads.model.mytarget

import android.content.Context
import android.view.View
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativePromoBanner
import ru.pelraro.ads.ui.AdLoadingListener

/** A myTarget native ad, and when it was loaded; the SDK's events go to [loadingListener]. */
class MyTargetNativeAd(cachedAt: Long?, private val nativeAd: NativeAd? = null) {

    var cachedAt: Long? = cachedAt
        private set

    var loadingListener: AdLoadingListener? = null

    private var onClick: (() -> Unit)? = null

    init {
        nativeAd?.listener = object : NativeAd.NativeAdListener {
            override fun onLoad(banner: NativePromoBanner, ad: NativeAd) {
                // This is set before onAdLoaded runs, so a listener that caches the ad already
                // sees its load time.
                this@MyTargetNativeAd.cachedAt = System.currentTimeMillis()
                loadingListener?.onAdLoaded()
            }

            override fun onNoAd(reason: String, ad: NativeAd) {
                loadingListener?.onAdLoadFailed(reason)
            }

            override fun onShow(ad: NativeAd) {
                loadingListener?.onAdShown()
            }

            override fun onClick(ad: NativeAd) {
                // The row's click callback runs before the listener hears about the click.
                onClick?.invoke()
                loadingListener?.onAdClicked()
            }
        }
    }

    /** The loaded ad's content; null until it has loaded. */
    val multiformatBanner: NativePromoBanner?
        get() = nativeAd?.banner

    fun load() {
        nativeAd?.load()
    }

    /** Loads the ad of the ad server's payload. */
    fun handleData(data: String) {
        nativeAd?.handleData(data)
    }

    fun registerView(view: View, clickable: List<View>, onClick: () -> Unit) {
        this.onClick = onClick
        nativeAd?.registerView(view, clickable)
    }

    fun unregisterView() {
        onClick = null
        nativeAd?.unregisterView()
    }

    fun onAdChoicesClick(context: Context) {
        nativeAd?.handleAdChoicesClick(context)
    }
}
