package ru.pelraro.ads.ui.folder.mytarget

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.android_utils.ApplicationContext

/** Makes the myTarget ad of one kind, for the rows of holder type [H]. */
interface MyTargetAdFactory<H> {
    fun createAd(applicationContext: ApplicationContext, cache: MyTargetBannerCache, config: AdConfiguration): InteractedMyTargetAd
}
