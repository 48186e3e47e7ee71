/*
 * Copies the QR login settings into the app config and turns the retry count and retry wait into
 * Ints.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOQrLoginConfigMapper :
    DTOMapper<DTOConfiguration.Config.QrLogin, Configuration.QrLoginConfig> {

    /**
     * initQrUrl, qrScanUrlPath and helpUrl are passed through as given. None of them are checked,
     * joined or rewritten here.
     */
    override fun mapEntity(from: DTOConfiguration.Config.QrLogin): Configuration.QrLoginConfig =
        Configuration.QrLoginConfig(
            isEnabled = from.isEnabled,
            initQrUrl = from.initQrUrl,
            qrScanUrlPath = from.qrScanUrlPath,
            helpUrl = from.helpUrl,
            retryCount = from.retryCount.toInt(),
            retryWaitMs = from.retryWaitMs.toInt()
        )
}
