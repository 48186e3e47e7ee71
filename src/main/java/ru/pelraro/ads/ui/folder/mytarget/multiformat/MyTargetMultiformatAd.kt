/*
 * A MyTargetAdBase subclass whose provider type is passed in, so one class serves several MyTarget
 * types. Its native ads come from NativeAdWrapper.create. Its slot count is worked out from the
 * DivKit config, read once at construction, together with the flags in the MyTarget config.
 */
package ru.pelraro.ads.ui.folder.mytarget.multiformat

import android.content.Context
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.dto.divkit.DivKitConfig
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.mytarget.NativeAdWrapper
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdBase
import ru.pelraro.android_utils.ApplicationContext

open class MyTargetMultiformatAd(
    applicationContext: ApplicationContext,
    bannerCache: MyTargetBannerCache,
    config: AdConfiguration,
    override val type: AdProviderType.MyTargetType
) : MyTargetAdBase(applicationContext, bannerCache, config) {

    private val mtConfig = config.mtConfig
    private val divKitConfig: DivKitConfig? = AdEntryPoint.getDivKitConfig(applicationContext.context)

    override fun createNativeAd(placementId: Int, appContext: Context): MyTargetNativeAd =
        NativeAdWrapper.create(placementId, appContext)

    override fun getSlotCount(): Int {
        // A missing config or entry list counts as no match. Entries are matched to the enum name
        // without regard to case.
        val isDivKitSlot = divKitConfig?.entries?.any {
            it.adType.equals(type.name, ignoreCase = true)
        } ?: false

        // Example: a type other than SDK_ONLY, with forced SDK rendering off, image caching on and
        // no DivKit entry, gets 3 slots. Turning image caching off gives 1.
        val isNonSdkSlot = type != AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_SDK_ONLY &&
            !mtConfig.isSdkRenderingForced && mtConfig.isImageCachingEnabled

        // Types rendered through DivKit or by the SDK alone use a single slot.
        return if (isNonSdkSlot && !isDivKitSlot) 3 else 1
    }
}
