package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines

import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta

/**
 * Presenter of a mails-list fines plate: the model to bind for a mail's fine, whether the mail
 * gets the plate, and the pay action.
 */
interface FinesPlatePresenter {

    fun getTransactionInfo(): MailItemTransactionCategory.TransactionInfo?

    fun provideViewModel(meta: MailPaymentsMeta): FinesViewModel

    fun isPaymentAllowed(meta: MailPaymentsMeta, messageId: String, threadId: String?): Boolean

    fun onPayClicked(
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

    interface View {
        fun getString(id: Int, vararg args: Any?): String
    }
}
