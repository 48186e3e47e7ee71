package ru.pelraro.ui.fragments.mailbox.plates.mailslist

import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta

/**
 * What a mails-list payment plate asks of its presenter: the model to bind, whether the plate may
 * be shown for a mail, and the pay action.
 */
interface BasePaymentsPlatePresenter<VM> {

    fun createViewModel(meta: MailPaymentsMeta): VM

    fun payFromLetter(
        messageId: String,
        threadId: String?,
        folderId: Long,
        skin: String,
        merchant: String,
        receiver: String?,
        amount: String?,
        status: String,
        paymentUrl: String,
        metaType: MailPaymentsMeta.Type,
        subject: String,
        dateInSeconds: String
    )

    fun isPaymentAllowed(meta: MailPaymentsMeta, messageId: String, threadId: String?): Boolean

    fun getTransactionInfo(): MailItemTransactionCategory.TransactionInfo?
}
