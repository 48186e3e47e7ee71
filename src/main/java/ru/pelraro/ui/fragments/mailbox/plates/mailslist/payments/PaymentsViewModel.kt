package ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments

import ru.pelraro.logic.content.MailPaymentsMeta

/**
 * One mails-list payment plate: the primary line and how it is cut, the pay button's text, the
 * payment status and the preview image (null hides it).
 */
data class PaymentsViewModel(
    val primaryText: String?,
    val ellipsize: Ellipsize,
    val payButtonText: String,
    val isPaid: MailPaymentsMeta.Status,
    val previewImageUrl: String?
) {

    enum class Ellipsize { MIDDLE, END }
}
