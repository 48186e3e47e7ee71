/*
 * Reads a payment status link's message id, type, index and status and passes them, parsed, to the
 * receiver.
 */
package ru.pelraro.ui.webview.handler

import android.net.Uri
import ru.pelraro.logic.content.MailPaymentsMeta

/** "mailapp://payment_status?message_id=&type=&index=&status=": a letter's payment changed its status. */
class PaymentStatusChangedUrlHandler(private val receiver: ResultReceiver) : UrlHandler("payment_status") {

    override fun run(uri: Uri) {
        // A missing value or an unknown type or status throws IllegalArgumentException, which
        // handle() logs and drops. A non-numeric index such as index=abc makes toInt throw
        // NumberFormatException, a subclass, so that link is dropped too.
        receiver.onPaymentStatusChanged(uri.param("message_id"), uri.enumParam("type"), uri.param("index").toInt(), uri.enumParam("status"))
    }

    interface ResultReceiver {
        fun onPaymentStatusChanged(messageId: String, type: MailPaymentsMeta.Type, index: Int, newStatus: MailPaymentsMeta.Status)
    }
}
