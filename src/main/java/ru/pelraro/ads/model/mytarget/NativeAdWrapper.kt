package ru.pelraro.ads.model.mytarget

import android.content.Context
import com.my.target.nativeads.NativeAd

/** Makes the SDK's native ad of a placement, not loaded yet. */
object NativeAdWrapper {
    fun create(placementId: Int, context: Context): MyTargetNativeAd = MyTargetNativeAd(null, NativeAd(placementId, context))
}
