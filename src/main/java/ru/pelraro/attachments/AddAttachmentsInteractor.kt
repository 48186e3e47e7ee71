package ru.pelraro.attachments

import ru.pelraro.march.channel.DataChannel

/**
 * Source of attachment lists built from picked files, posted through channel.
 */
interface AddAttachmentsInteractor {
    val channel: DataChannel
    fun addAttachments(files: List<*>)
}
