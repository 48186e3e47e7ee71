package ru.pelraro.ui.webview

import ru.pelraro.logic.content.DataManagerProvider

interface PayFromLetterPresenter : MultipleWebViewPresenter, DataManagerProvider, AttachInfoLoadingListener {

    interface View : MultipleWebViewPresenter.View {
        fun openPaymentOverlay(url: String)

        fun showBarcodeScannerHelp(helpUrl: String?)
    }

    /**
     * Refresh web view
     */
    fun refreshPage()

    /**
     * Called when content of qr code received
     *
     * @param result - content of qr code
     */
    fun onBarcodeScanned(result: String)
}
