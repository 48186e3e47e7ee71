/*
 * Contract between the attachment screen and its presenter: intents, local files and cloud tags go
 * in, attachment lists come out.
 */
package ru.pelraro.attachments

import android.content.Intent
import ru.pelraro.logic.content.MailAttacheEntry

interface AddAttachmentsPresenter {
    fun handleIntent(data: Intent)

    fun addFiles(files: List<*>)

    fun addSelectedFiles(files: List<*>)

    fun onCloudTag(tag: String?)

    interface View {
        fun showAttachments(attaches: List<MailAttacheEntry>)
    }
}
