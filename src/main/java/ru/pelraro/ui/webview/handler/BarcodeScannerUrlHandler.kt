package ru.pelraro.ui.webview.handler

import android.net.Uri

/**
 * "mailapp://barcode_scanner?callback_url=&target_param=[&help_url=][&refresh_event=]": scan a bill's QR code and
 * open the callback url with the code in its target parameter.
 */
class BarcodeScannerUrlHandler(private val receiver: ResultReceiver) : UrlHandler("barcode_scanner") {

    override fun run(uri: Uri) {
        receiver.startBarcodeScanner(uri.param("callback_url"), uri.param("target_param"),
            uri.getQueryParameter("help_url"), uri.getQueryParameter("refresh_event"))
    }

    interface ResultReceiver {
        fun startBarcodeScanner(callbackUrl: String, targetParamName: String, helpUrl: String?, refreshPostMessageEvent: String?)
    }
}
