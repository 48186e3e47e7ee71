// Stand-in for the myTarget ad SDK's web banner view (com.my.target.ads.MyTargetView): the maker's own ad
// service, not rebuilt. It fetches nothing: every load (and one from the ad server's payload) answers "no ad" on the
// main thread.
package com.my.target.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class MyTargetView(context: Context) : FrameLayout(context) {

    interface MyTargetViewListener {
        fun onLoad(view: MyTargetView)
        fun onNoAd(reason: String, view: MyTargetView)
    }

    var slotId: Int = 0
    var listener: MyTargetViewListener? = null

    fun load() {
        Handler(Looper.getMainLooper()).post { listener?.onNoAd("no ad", this) }
    }

    fun handleData(@Suppress("UNUSED_PARAMETER") data: String) = load()
}
