/*
 * Holds the redesigned plate's state as one immutable value. Photos tells the view whether photos
 * are shown and, when they are, which loading mode to use.
 */
package ru.pelraro.ui.fragments.mailbox.plates.redesign

import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

/**
 * What the redesigned payment plate shows; logo is a drawable resource id.
 */
data class RedesignViewModel(
    val background: Background,
    val mapVisible: Boolean,
    val logo: Int?,
    val strikethroughAmount: String?,
    val description: String?,
    val chips: List<String>,
    val photos: Photos,
    val amount: String,
    val changePaymentVisible: Boolean,
    val paymentStatus: PlatePaymentStatus,
    val hasReceiptPaid: Boolean,
    val keyValues: Map<String, String>?
) {

    enum class Background { ORDINARY, ALERT }

    /**
     * Sealed, so a when over it must cover exactly these three cases. Disabled carries no
     * addresses.
     */
    sealed class Photos {
        object Disabled : Photos()
        data class NoAuth(val urls: List<String>) : Photos()
        data class WithAuth(val urls: List<String>) : Photos()
    }
}
