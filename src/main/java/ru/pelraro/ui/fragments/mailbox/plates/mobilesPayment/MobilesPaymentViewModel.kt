/*
 * Immutable data needed for one render of the mobile payment plate.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment

data class MobilesPaymentViewModel(
    val rechargeThreshold: String,
    val phoneNumber: String,
    val providerLogoUrl: String?,
    val showExpanded: Boolean
)
