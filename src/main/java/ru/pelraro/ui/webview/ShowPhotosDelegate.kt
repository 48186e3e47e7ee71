package ru.pelraro.ui.webview

import android.app.Activity
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.util.log.Log

/**
 * Shows the photos of a letter's payment (such as a fine's camera shots) that a payment page asks for. The photos
 * come with the letter's [MailPaymentsMeta], which holds none in this build (gaps/ui-mailbox.md): the request is
 * logged and nothing is shown.
 */
class ShowPhotosDelegate(
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    @Suppress("UNUSED_PARAMETER") interactorFactory: PaymentInteractorFactory
) {

    fun showPhotos(messageId: String, type: MailPaymentsMeta.Type, index: Int, photoIndex: Int?) {
        log.w("No photos of payment $type #$index in letter $messageId (photo $photoIndex)")
    }

    private companion object {
        val log = Log.getLog("ShowPhotosDelegate")
    }
}
