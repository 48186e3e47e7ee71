package ru.pelraro.googlepay.ui.bottomsheet.paymentmethod

/**
 * How the user chose to pay a plate's bill.
 */
enum class PaymentMethod {
    GOOGLE_PAY,
    CARD
}
