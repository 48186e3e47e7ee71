/*
 * What a payment-centre bill plate shows: the category icon, the amount, the provider, the detail
 * rows with how many show as labels, the expand state, the payment status and the receipt flag.
 */
package ru.pelraro.ui.fragments.mailbox.plates.moneta

import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

data class MonetaViewModel(
    val transactionInfo: MailItemTransactionCategory.TransactionInfo,
    val amount: String?,
    val provider: String?,
    val details: Map<String, String>,
    val maxLabelsCount: Int,
    val expandState: ExpandState,
    val paymentStatus: PlatePaymentStatus,
    val hasPaymentReceipt: Boolean
)
