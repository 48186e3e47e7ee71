/*
 * Contract for adapting picked files into attachment entries published through a channel.
 */
package ru.pelraro.attachments

import ru.pelraro.logic.content.MailAttacheEntry
import ru.pelraro.march.channel.DataChannel

interface AddAttachmentsInteractor {
    val channel: DataChannel<List<MailAttacheEntry>>
    fun addAttachments(files: List<*>)
}
