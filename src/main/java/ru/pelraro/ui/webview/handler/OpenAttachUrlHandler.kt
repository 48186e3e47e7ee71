package ru.pelraro.ui.webview.handler

import android.net.Uri

/** "mailapp://open_attach?message_id=&attach_id=": the page hands the user an attachment of a letter. */
class OpenAttachUrlHandler(private val receiver: ResultReceiver) : UrlHandler("open_attach") {

    override fun run(uri: Uri) {
        receiver.openAttachById(uri.param("message_id"), uri.param("attach_id"))
    }

    interface ResultReceiver {
        fun openAttachById(messageId: String, attachId: String)
    }
}
