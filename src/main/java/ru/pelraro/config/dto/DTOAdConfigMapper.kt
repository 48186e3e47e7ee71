package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOAdConfigMapper : DTOMapper<DTOConfiguration.Config.AdConfig, Configuration.AdConfig> {

    /**
     * An absent flag is off.
     */
    override fun mapEntity(from: DTOConfiguration.Config.AdConfig): Configuration.AdConfig =
        Configuration.AdConfig(
            testNewRbPixels = from.isTestNewRbPixels == true,
            forceRbPixels = from.isTestForceRbPixels == true,
            isSnackbarAdEnabled = from.isMtSnackbarAdEnabled == true,
            snackbarPlacement = from.mtSnackbarPlacement ?: 0
        )
}
