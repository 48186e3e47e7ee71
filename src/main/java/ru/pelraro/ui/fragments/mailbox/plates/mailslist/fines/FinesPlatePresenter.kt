package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines

import ru.pelraro.logic.content.MailItemTransactionCategory

/**
 * Presenter of a mails-list fines plate.
 */
interface FinesPlatePresenter {

    fun getTransactionInfo(): MailItemTransactionCategory.TransactionInfo?

    interface View {
        fun getString(id: Int, vararg args: Any?): String
    }
}
