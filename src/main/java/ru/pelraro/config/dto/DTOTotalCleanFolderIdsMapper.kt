/*
 * Turns the total-clean folder id list from the full DTO config into a set, so an id listed twice
 * appears only once.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOTotalCleanFolderIdsMapper: DTOMapper<DTOConfiguration.Config, Configuration.TotalCleanConfig> {
    override fun mapEntity(from: DTOConfiguration.Config): Configuration.TotalCleanConfig {
        return Configuration.TotalCleanConfig(
            availableFolderIds = from.totalClean.availableFolderIds.toSet()
        )
    }
}
