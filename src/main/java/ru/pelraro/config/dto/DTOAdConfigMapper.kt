/*
 * Turns the config's ad section, together with its top-level ads switch, into the app's ad
 * settings, filling every absent value with an off or empty default.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOAdConfigMapper : DTOMapper<DTOConfiguration.Config, Configuration.AdConfig> {

    /**
     * An absent flag is off, but for the config's ads_enabled: absent, the ads are on.
     */
    override fun mapEntity(from: DTOConfiguration.Config): Configuration.AdConfig = mapEntity(from.adConfig, from.isAdsEnabled != false)

    /**
     * Absent booleans become false, absent numbers 0 and an absent scheme an empty string. Without
     * a saved banner queue section, the queue gets its constructor defaults. The TTL is widened
     * from Int to Long seconds: 600 stays 600L, and an absent TTL gives 0L.
     */
    private fun mapEntity(from: DTOConfiguration.Config.AdConfig, isEnabled: Boolean): Configuration.AdConfig =
        Configuration.AdConfig(
            isEnabled = isEnabled,
            testNewRbPixels = from.isTestNewRbPixels == true,
            forceRbPixels = from.isTestForceRbPixels == true,
            isSnackbarAdEnabled = from.isMtSnackbarAdEnabled == true,
            snackbarPlacement = from.mtSnackbarPlacement ?: 0,
            scheme = from.scheme.orEmpty(),
            savedBannerQueue = from.savedBannerQueue?.let { queue ->
                Configuration.AdConfig.SavedBannerQueue(
                    isEnabled = queue.isEnabled == true,
                    supportedBannerTypes = queue.supportedBannerTypes.orEmpty(),
                    maxSizeForType = queue.maxSizeForType ?: 0,
                    useAfterAdsShownTimes = queue.useAfterAdsShownTimes ?: 0,
                    bannerTtlSeconds = (queue.bannerTtl ?: 0).toLong(),
                )
            } ?: Configuration.AdConfig.SavedBannerQueue(),
        )
}
