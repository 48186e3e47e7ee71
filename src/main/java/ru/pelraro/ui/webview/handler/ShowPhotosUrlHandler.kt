/*
 * Reads a photos link's message id, payment type, index and optional photo index and passes them,
 * parsed, to the receiver.
 */
package ru.pelraro.ui.webview.handler

import android.net.Uri
import ru.pelraro.logic.content.MailPaymentsMeta

/** "mailapp://show_photos?message_id=&type=&index=[&photo_index=]": the photos of a letter's payment. */
class ShowPhotosUrlHandler(private val receiver: ResultReceiver) : UrlHandler("show_photos") {

    override fun run(uri: Uri) {
        // An absent photo_index gives null. A non-numeric one throws NumberFormatException, which
        // handle() catches as an IllegalArgumentException and drops.
        receiver.onPhotosRequested(uri.param("message_id"), uri.enumParam("type"), uri.param("index").toInt(),
            uri.getQueryParameter("photo_index")?.toInt())
    }

    interface ResultReceiver {
        fun onPhotosRequested(messageId: String, type: MailPaymentsMeta.Type, index: Int, photoIndex: Int?)
    }
}
