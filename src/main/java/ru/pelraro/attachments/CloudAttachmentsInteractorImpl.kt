/*
 * Looks up file details for a cloud tag through an optional feature. Each returned item becomes a
 * MiniCloud attachment entry carrying its size, name, path and cloud id, and the list is published
 * on the channel.
 */
package ru.pelraro.attachments

import ru.pelraro.logic.content.MailAttacheEntry
import ru.pelraro.logic.content.MailAttachEntryMiniCloud
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.interactor.Interactor
import ru.pelraro.portal.features.LoadFileInfoFeature

class CloudAttachmentsInteractorImpl(private val feature: LoadFileInfoFeature?) :
        Interactor(), CloudAttachmentsInteractor {

    override val channel: DataChannel<List<MailAttacheEntry>> = dataChannel()

    override fun loadFileInfos(tag: String?) {
        // A null or blank tag such as "  ", or a null feature, ends the call with nothing posted.
        if (!tag.isNullOrBlank()) {
            feature?.loadFileInfo(tag) { list, err ->
                if (!list.isNullOrEmpty()) {
                    channel.postValue(ArrayList<MailAttachEntryMiniCloud>(list.size).apply {
                        list.forEach {
                            add(MailAttachEntryMiniCloud(it.size, it.name, it.path, it.cloudId()))
                        }
                    })
                }
            }
        }
    }
}
