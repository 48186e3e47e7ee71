// Stand-in for the myTarget ad SDK's native ad (com.my.target.nativeads): the maker's own ad service, not rebuilt.
// No ad is fetched and nothing goes to the network: a load answers from the ads published in `inventory` (none
// unless a test publishes one), else with "no ad"; an ad the ad server sent (handleData) answers from its payload's
// first banner ("nativeads" or "nativebanner": title, description, ctaText, disclaimer, category); the answers
// come on the main thread, as the SDK's do, after `answerDelayMillis`.
package com.my.target.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** The content of a loaded native ad. */
data class NativePromoBanner(
    val title: String?,
    val description: String?,
    val ctaText: String?,
    val disclaimer: String? = null,
    val category: String? = null,
    val iconUrl: String? = null,
    val imageUrl: String? = null,
)

class NativeAd(val slotId: Int, @Suppress("UNUSED_PARAMETER") context: Context) {

    interface NativeAdListener {
        fun onLoad(banner: NativePromoBanner, ad: NativeAd)
        fun onNoAd(reason: String, ad: NativeAd)
        fun onShow(ad: NativeAd)
        fun onClick(ad: NativeAd)
    }

    private val handler = Handler(Looper.getMainLooper())

    var listener: NativeAdListener? = null

    var banner: NativePromoBanner? = null
        private set

    private var registered: List<View> = emptyList()

    fun load() = answer { inventory[slotId] }

    /** Loads the ad of a payload that the ad server sent instead of asking for the slot's. */
    fun handleData(data: String) = answer {
        runCatching {
            val root = JSONObject(data)
            val ad = (root.optJSONObject("nativeads") ?: root.optJSONObject("nativebanner"))!!.getJSONArray("banners").getJSONObject(0)
            fun text(key: String) = ad.optString(key).takeIf { it.isNotEmpty() }
            NativePromoBanner(text("title"), text("description"), text("ctaText"), text("disclaimer"), text("category"))
        }.getOrNull()
    }

    private fun answer(find: () -> NativePromoBanner?) {
        handler.postDelayed({
            val found = find()
            if (found != null) {
                banner = found
                listener?.onLoad(found, this)
            } else {
                listener?.onNoAd("no ad", this)
            }
        }, answerDelayMillis)
    }

    /** Shows the ad in [view]: a tap on one of [clickable] is the ad's click. */
    fun registerView(view: View, clickable: List<View>) {
        unregisterView()
        registered = clickable
        clickable.forEach { it.setOnClickListener { listener?.onClick(this) } }
        view.post { if (banner != null) listener?.onShow(this) }
    }

    fun unregisterView() {
        registered.forEach { it.setOnClickListener(null) }
        registered = emptyList()
    }

    /** The SDK's own AdChoices menu; the stand-in has none to show. */
    fun handleAdChoicesClick(@Suppress("UNUSED_PARAMETER") context: Context) = Unit

    companion object {
        /** The ads the stand-in's ad server holds, by slot. */
        val inventory = ConcurrentHashMap<Int, NativePromoBanner>()

        /** How long the ad server takes to answer a load (none unless a test sets it). */
        var answerDelayMillis = 0L
    }
}
