/*
 * Contract for loading cloud file details by tag and publishing them as attachments.
 */
package ru.pelraro.attachments

import ru.pelraro.logic.content.MailAttacheEntry
import ru.pelraro.march.channel.DataChannel

interface CloudAttachmentsInteractor {
    fun loadFileInfos(tag: String?)
    val channel: DataChannel<List<MailAttacheEntry>>
}
