package ru.pelraro.ui.fragments.mailbox.attach

import android.content.Intent
import androidx.fragment.app.Fragment
import ru.pelraro.data.entities.Attach
import ru.pelraro.util.log.Logger

/**
 * Opens an attachment of the mail in another app.
 */
class FileSharingDelegate(private val fragment: Fragment, private val logger: Logger) {

    fun share(attach: Attach) {
        val url = attach.downloadLink
        if (url.isNullOrEmpty() || !fragment.isAdded) {
            logger.w("attachment ${attach.partId} has no link")
            return
        }
        fragment.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }
}
