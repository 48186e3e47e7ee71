package ru.pelraro.ads.model.source.remote

import ru.pelraro.logic.content.DataManager

/** Asks the ad server through the data manager's RB requests: the scheme's slot, or the default banners. */
class RbAdConfigProvider(private val dataManager: DataManager) : AdConfigProvider {

    override fun loadOmicron(callback: AdConfigProvider.OnAdLoadedCallback, params: AdConfigProvider.BannersParams, excludeBanners: List<Long>) =
        dataManager.loadRbAdsForSlot(callback, params, excludeBanners)

    override fun loadDefaultRb(callback: AdConfigProvider.OnAdLoadedCallback, excludeBanners: List<Long>) =
        dataManager.loadRbAds(callback, excludeBanners)
}
