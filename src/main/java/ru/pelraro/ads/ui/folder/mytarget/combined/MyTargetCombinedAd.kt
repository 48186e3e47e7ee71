/*
 * A MyTargetAdBase subclass for the MY_TARGET_COMBINED type. It reports a fixed slot count of two
 * and builds its native ads with NativeAdWrapper.create, using the placement id and context it is
 * given.
 */
package ru.pelraro.ads.ui.folder.mytarget.combined

import android.content.Context
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.mytarget.NativeAdWrapper
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdBase
import ru.pelraro.android_utils.ApplicationContext

class MyTargetCombinedAd(
    applicationContext: ApplicationContext,
    bannerCache: MyTargetBannerCache,
    config: AdConfiguration
) : MyTargetAdBase(applicationContext, bannerCache, config) {

    override val type: AdProviderType.MyTargetType = AdProviderType.MyTargetType.MY_TARGET_COMBINED

    /**
     * This count does not depend on any configuration, unlike the multiformat ad, whose count
     * depends on DivKit and caching settings.
     */
    private val slotCount: Int = 2

    override fun getSlotCount(): Int = slotCount

    override fun createNativeAd(placementId: Int, appContext: Context): MyTargetNativeAd =
        NativeAdWrapper.create(placementId, appContext)
}
