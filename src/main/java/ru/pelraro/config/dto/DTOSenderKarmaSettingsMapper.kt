/*
 * Carries the sender karma period from the remote config into the app's settings.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOSenderKarmaSettingsMapper :
    DTOMapper<DTOConfiguration.Config.SenderKarmaSettings, Configuration.SenderKarmaSettings> {

    /**
     * The period is copied as the count of days.
     */
    override fun mapEntity(from: DTOConfiguration.Config.SenderKarmaSettings): Configuration.SenderKarmaSettings =
        Configuration.SenderKarmaSettings(timePeriodInDays = from.period)
}
