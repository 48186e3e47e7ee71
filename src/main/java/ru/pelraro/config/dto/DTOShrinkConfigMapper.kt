/*
 * Reads the database insert-or-ignore switch from the shrink section of the remote config.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOShrinkConfigMapper : DTOMapper<DTOConfiguration.Config.ShrinkConfig, Configuration.ShrinkConfig> {

    /**
     * Only an explicit true enables it.
     */
    override fun mapEntity(from: DTOConfiguration.Config.ShrinkConfig): Configuration.ShrinkConfig =
        Configuration.ShrinkConfig(isDbInsertOrIgnoreEnabled = from.isDbInsertOrIgnoreEnabled == true)
}
