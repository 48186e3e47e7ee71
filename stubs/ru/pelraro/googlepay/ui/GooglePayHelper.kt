package ru.pelraro.googlepay.ui

/**
 * Stand-in for the Google Pay billing helper, which is not rebuilt: Google Pay is never available
 * here, so no payment starts and every plate falls back to its payment page.
 */
class GooglePayHelper {
    fun startPayment(merchant: String, amount: String?, messageId: String): Boolean = false
}
