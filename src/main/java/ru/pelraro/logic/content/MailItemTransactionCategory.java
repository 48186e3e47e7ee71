package ru.pelraro.logic.content;

/**
 * The kind of transaction a mail is about, as its plates show it.
 */
public enum MailItemTransactionCategory {
    FEES, FINANCE, ORDER
}
