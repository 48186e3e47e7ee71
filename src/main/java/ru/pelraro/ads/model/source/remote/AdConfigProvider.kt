package ru.pelraro.ads.model.source.remote

import ru.pelraro.ads.model.data.provider.AdProviderType

/**
 * Loads the ad banners' configuration.
 */
interface AdConfigProvider {

    /** Asks the ad server for the banners of the omicron scheme described by [params]. */
    fun loadOmicron(callback: OnAdLoadedCallback, params: BannersParams, excludeBanners: List<Long>)

    /** Asks the ad server for its default banners. */
    fun loadDefaultRb(callback: OnAdLoadedCallback, excludeBanners: List<Long>)

    /** Hears the loaded configuration: its JSON, or that it could not be loaded. */
    interface OnAdLoadedCallback {
        fun onAdLoaded(json: String)

        fun onError()
    }

    /**
     * Which banners to load: the provider types asked for, where they are placed and how large
     * they are drawn, how many banners and stubs the scheme holds, and whether the scheme is shown
     * without the RB server.
     */
    data class BannersParams @JvmOverloads constructor(
        val forceAutonomous: Boolean = false,
        val types: Set<AdProviderType> = emptySet(),
        val stubCount: Int = 0,
        val bannersCount: Int = 0,
        val placement: String? = null,
        val width: Int = 0,
        val height: Int = 0,
    )
}
