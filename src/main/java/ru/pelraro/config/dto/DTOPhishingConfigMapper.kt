/*
 * Turns the phishing part of the raw configuration into the app's phishing config, turning the
 * plate text variant name into an enum value.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOPhishingConfigMapper :
    DTOMapper<DTOConfiguration.Config, Configuration.PhishingConfig> {

    /**
     * Both flags are read with !!, so a missing isPlateEnabled or isHighlightEmailEnabled throws a
     * NullPointerException. Whether plate text is shown comes from isHighlightEmailEnabled.
     */
    override fun mapEntity(from: DTOConfiguration.Config): Configuration.PhishingConfig =
        Configuration.PhishingConfig(
            isEnabled = from.phishingConfig.isPlateEnabled!!,
            plateTextVariant = if (from.phishingConfig.plateTextVariant == "fraudulent") {
                // Only the exact, case-sensitive value "fraudulent" selects FRAUDULENT.
                // "Fraudulent", null or any other value falls through to DANGEROUS.
                Configuration.PhishingConfig.PlateTextVariant.FRAUDULENT
            } else {
                Configuration.PhishingConfig.PlateTextVariant.DANGEROUS
            },
            isShowPlateText = from.phishingConfig.isHighlightEmailEnabled!!
        )
}
