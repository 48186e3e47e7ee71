package ru.pelraro.logic.content.feature.features

import android.content.Context
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/** On when the payment center's pages may scan a bill's QR code; the caller hands in a Context. */
class PaymentsBarcodeScanner private constructor() : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        return ConfigurationRepository.from(appContext).configuration.paymentCenterSettings.isQrScannerEnabled
    }

    companion object {
        @JvmField
        val FEATURE = PaymentsBarcodeScanner()
    }
}
