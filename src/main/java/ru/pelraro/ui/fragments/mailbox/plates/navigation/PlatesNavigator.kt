package ru.pelraro.ui.fragments.mailbox.plates.navigation

/**
 * Where a plate sends the user: the app's payment page or the browser.
 */
interface PlatesNavigator {
    fun openPaymentPage(url: String)

    fun openInBrowser(url: String)
}
