/*
 * Copies the push promo settings into the app config. isPlateEnabled becomes isEnabled, and the
 * day delay used when push is not enabled is turned into an Int.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOPushPromoMapper :
    DTOMapper<DTOConfiguration.Config.PushPromoConfig, Configuration.PushPromoConfig> {

    override fun mapEntity(from: DTOConfiguration.Config.PushPromoConfig): Configuration.PushPromoConfig =
        Configuration.PushPromoConfig(
            isEnabled = from.isPlateEnabled,
            daysDelayIfNotEnabledPush = from.daysDelayIfNotEnabledPush.toInt()
        )
}
