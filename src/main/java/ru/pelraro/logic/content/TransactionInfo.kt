/*
 * Maps a transaction category to the drawable and colour resources a plate draws for it, with each
 * category getting its own pair.
 */
package ru.pelraro.logic.content

import com.my.mail.R

/**
 * The icon and tint a plate draws for a transaction category.
 */
fun MailItemTransactionCategory.toTransactionInfo(): MailItemTransactionCategory.TransactionInfo = when (this) {
    // The icon comes first and the tint second, as the TransactionInfo constructor takes them.
    MailItemTransactionCategory.FEES -> MailItemTransactionCategory.TransactionInfo(R.drawable.ic_transaction_fees, R.color.transaction_fees)
    MailItemTransactionCategory.FINANCE -> MailItemTransactionCategory.TransactionInfo(R.drawable.ic_transaction_finance, R.color.transaction_finance)
    MailItemTransactionCategory.ORDER -> MailItemTransactionCategory.TransactionInfo(R.drawable.ic_transaction_order, R.color.transaction_order)
}
