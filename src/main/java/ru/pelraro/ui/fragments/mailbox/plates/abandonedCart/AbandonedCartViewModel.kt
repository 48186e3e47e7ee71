/*
 * The data an abandoned cart plate is bound with; only the description may be null.
 */
package ru.pelraro.ui.fragments.mailbox.plates.abandonedCart

import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

data class AbandonedCartViewModel(
    val description: String?,
    val amount: String,
    val isExpanded: Boolean,
    val status: PlatePaymentStatus,
    val hasPaymentReceipt: Boolean
)
