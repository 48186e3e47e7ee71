/*
 * Immutable state for one receipt plate. period and payer may be null, and showReceiptButtonText
 * is a nullable string resource id.
 */
package ru.pelraro.ui.fragments.mailbox.plates.receipt

import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

data class ReceiptViewModel(
    val amount: String,
    val account: String,
    val period: String?,
    val payer: String?,
    val showReceiptButtonText: Int?,
    val paymentStatus: PlatePaymentStatus,
    val hasPaymentReceipt: Boolean,
    val showExpanded: Boolean,
) {

}
