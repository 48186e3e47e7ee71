/*
 * A factory bound to one MyTarget provider type. Each createAd call builds a new
 * MyTargetMultiformatAd from the given context, cache and config plus the stored type, and returns
 * it as an InteractedMyTargetAd. The factory is typed with MyTargetMultiformatHolder.
 */
package ru.pelraro.ads.ui.folder.mytarget.multiformat

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdFactory
import ru.pelraro.android_utils.ApplicationContext

class MyTargetMultiformatAdFactory(
    private val type: AdProviderType.MyTargetType
) : MyTargetAdFactory<MyTargetMultiformatHolder> {

    override fun createAd(
        applicationContext: ApplicationContext,
        cache: MyTargetBannerCache,
        config: AdConfiguration
    ): InteractedMyTargetAd {
        return MyTargetMultiformatAd(applicationContext, cache, config, type)
    }
}
