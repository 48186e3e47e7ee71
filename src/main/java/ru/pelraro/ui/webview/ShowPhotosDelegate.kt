package ru.pelraro.ui.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONException
import ru.pelraro.data.cmd.server.RequestInitiator
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.MailPaymentsMetaUtils
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.util.log.Log

/**
 * Shows the photos of a letter's payment (such as a fine's camera shots) that a payment page asks for: the letter
 * is read while the account may be used, and the photo of its payments meta opens in the browser, as the fines
 * plate opens it (FinesViewDelegate.openPhotos).
 */
class ShowPhotosDelegate(
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") interactorFactory: PaymentInteractorFactory
) {
    private val dataManager = CommonDataManager.from(activity)
    private val main = Handler(Looper.getMainLooper())

    fun showPhotos(messageId: String, type: MailPaymentsMeta.Type, index: Int, photoIndex: Int?) {
        InteractorAccessor(dataManager).runWithAccess { holder ->
            dataManager.getMailMessageContent(holder, messageId, DataManager.Callback<DataManager.GetMailMessageContentListener> { call ->
                call.call(object : DataManager.GetMailMessageContentListener {
                    override fun onContentLoaded(content: MailMessageContent) {
                        val photo = photosOf(content).getOrNull(photoIndex ?: 0)
                        if (photo == null) {
                            log.w("No photo ${photoIndex ?: 0} of payment $type #$index in letter $messageId")
                        } else {
                            main.post { open(photo) }
                        }
                    }

                    override fun onError() {
                        log.w("Letter $messageId of the photos did not load")
                    }
                })
            }, RequestInitiator.USER)
        }
    }

    /** The payment's photos: the preview image of the letter's payments meta. */
    private fun photosOf(content: MailMessageContent): List<String> = try {
        listOfNotNull(content.mailPaymentsMeta?.let(MailPaymentsMetaUtils::parse)?.previewImageUrl?.takeIf { it.isNotBlank() })
    } catch (e: JSONException) {
        log.w("Broken payments meta of letter ${content.id}", e)
        emptyList()
    }

    private fun open(url: String) {
        if (activity.isFinishing) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            log.w("No app opens $url", e)
        }
    }

    private companion object {
        val log = Log.getLog("ShowPhotosDelegate")
    }
}
