/*
 * Copies the popular contacts section of the raw configuration into its app config, turning the
 * contacts amount into an Int.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOPopularContactsSectionMapper :
    DTOMapper<DTOConfiguration.Config, Configuration.PopularContactSectionConfig> {

    /**
     * Reads only popularContactSection and ignores every other part of the configuration.
     */
    override fun mapEntity(from: DTOConfiguration.Config): Configuration.PopularContactSectionConfig =
        Configuration.PopularContactSectionConfig(
            isEnabled = from.popularContactSection.isEnabled,
            contactsAmount = from.popularContactSection.contactsAmount.toInt()
        )
}
