package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

/**
 * A missing key turns its part off: no plates, no preview image, no map, no merchant lists.
 */
internal class DTOMailsListPaymentPlatesMapper :
    DTOMapper<DTOConfiguration.Config.MailsListPaymentPlates?, Configuration.MailsListPaymentPlatesConfig> {
    override fun mapEntity(from: DTOConfiguration.Config.MailsListPaymentPlates?) = Configuration.MailsListPaymentPlatesConfig(
        enabledPlates = from?.enabled.orEmpty().toSet(),
        isPreviewImageEnabled = from?.isPreviewImageEnabled == true,
        isMapEnabled = from?.isMapEnabled == true,
        mapZoom = from?.mapZoom ?: 0,
        mapUrl = from?.mapUrl.orEmpty(),
        allowedMerchants = from?.allowedMerchants.orEmpty().toSet(),
        excludedMerchants = from?.excludedMerchants.orEmpty().toSet(),
    )
}
