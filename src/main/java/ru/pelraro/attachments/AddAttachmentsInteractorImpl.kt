/*
 * Passes picked files to the data manager for adaptation and publishes the adapted attachment
 * entries on this interactor's channel. Only elements that are MailAttacheEntry reach observers.
 */
package ru.pelraro.attachments

import android.content.ContentResolver
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailAttacheEntry
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.interactor.Interactor

class AddAttachmentsInteractorImpl(private val dataManager: DataManager, private val contentResolver: ContentResolver) : Interactor(), AddAttachmentsInteractor {
    override val channel: DataChannel<List<MailAttacheEntry>> = dataChannel()

    override fun addAttachments(files: List<*>) {
        dataManager.adaptAttachments(contentResolver, files) {
            // An empty adapted list posts nothing, so observers never get an empty update from
            // this path.
            if (it.isNotEmpty()) {
                channel.postValue(it.filterIsInstance<MailAttacheEntry>())
            }
        }
    }
}
