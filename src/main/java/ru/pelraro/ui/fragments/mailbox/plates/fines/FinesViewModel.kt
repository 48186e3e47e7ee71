/*
 * The state a traffic-fine plate shows in one pass: the amounts, the discount and its deadline,
 * the resolution, description and place, the skin, whether it starts expanded, and the payment
 * status, receipt and photo flags.
 */
package ru.pelraro.ui.fragments.mailbox.plates.fines

import ru.pelraro.config.Configuration
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

data class FinesViewModel(
    val hasDiscount: Boolean,
    val amountWithDiscount: String?,
    val discountDeadline: String?,
    val amount: String?,
    val documentNumber: String?,
    val description: String?,
    val violationPlace: String?,
    val skin: Configuration.GibddPlateSkin,
    val isExpanded: Boolean,
    val paymentStatus: PlatePaymentStatus,
    val hasPaymentReceipt: Boolean,
    val showPhotosEnabled: Boolean
)
