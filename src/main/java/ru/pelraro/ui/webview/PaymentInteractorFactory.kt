package ru.pelraro.ui.webview

/** Makes the interactors of the payment page. */
interface PaymentInteractorFactory {
    fun createAttachmentsInteractor(): AttachmentsInteractor
}
