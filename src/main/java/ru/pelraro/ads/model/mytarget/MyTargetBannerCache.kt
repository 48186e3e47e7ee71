package ru.pelraro.ads.model.mytarget

import java.util.concurrent.ConcurrentHashMap

/** The loaded myTarget ads by placement, for the banners and the snackbar that show them later. */
class MyTargetBannerCache {

    private val ads = ConcurrentHashMap<String, MyTargetNativeAd>()

    fun getAd(key: String): MyTargetNativeAd? = ads[key]

    fun putAd(key: String, ad: MyTargetNativeAd) {
        ads[key] = ad
    }

    fun removeAd(key: String) {
        ads.remove(key)
    }

    companion object {
        fun createKey(placementId: Int): String = "mytarget_$placementId"
    }
}
