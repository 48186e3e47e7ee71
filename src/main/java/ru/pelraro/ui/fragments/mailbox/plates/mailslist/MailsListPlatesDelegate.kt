package ru.pelraro.ui.fragments.mailbox.plates.mailslist

import ru.pelraro.logic.content.MailItemTransactionCategory

/**
 * The payment plates of a mails list's rows.
 */
class MailsListPlatesDelegate {

    /** The row's transaction icon: the mail's category icon, shown on the plate when it has one. */
    interface TransactionIconDelegate {
        val transactionInfo: MailItemTransactionCategory.TransactionInfo?

        fun onIconShown()
    }
}
