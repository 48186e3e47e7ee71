/*
 * Copies the four QR auth fields from the qrAuth section of the raw configuration into the app's
 * QrAuthConfig. Their values are not changed or checked.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOQrAuthMapper :
    DTOMapper<DTOConfiguration.Config, Configuration.QrAuthConfig> {

    override fun mapEntity(from: DTOConfiguration.Config): Configuration.QrAuthConfig =
        Configuration.QrAuthConfig(
            isWebAuthEnabled = from.qrAuth.isWebAuthEnabled,
            isShowConfirmWarning = from.qrAuth.isShowConfirmWarning,
            isShowDomainWarning = from.qrAuth.isShowDomainWarning,
            helpNoAccount = from.qrAuth.helpNoAccount
        )
}
