/*
 * Copies the five secure-viewer settings from the DTO section into the domain SecureViewerConfig
 * by name, unchanged; nothing is derived, defaulted or checked here.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOSecureViewerConfigMapper :
    DTOMapper<DTOConfiguration.Config.SecureViewerConfig, Configuration.SecureViewerConfig> {

    /**
     * Takes only the secure-viewer section, not the whole DTO config.
     */
    override fun mapEntity(from: DTOConfiguration.Config.SecureViewerConfig): Configuration.SecureViewerConfig =
        Configuration.SecureViewerConfig(
            isPlateEnabled = from.isPlateEnabled,
            isForcedInSpam = from.isForcedInSpam,
            isReaderModeEnabled = from.isReaderModeEnabled,
            isMenuItemEnabled = from.isMenuItemEnabled,
            isSettingsItemEnabled = from.isSettingsItemEnabled
        )
}
