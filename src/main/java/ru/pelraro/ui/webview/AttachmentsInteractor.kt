package ru.pelraro.ui.webview

import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation
import ru.pelraro.march.channel.DataChannel

/** Loads a letter and one of its attachments; the outcome comes on [resultChannel]. */
interface AttachmentsInteractor {

    val resultChannel: DataChannel<Result>

    fun loadAttach(messageId: String, pos: Int, attachId: String, attachInfo: AttachInformation?)

    sealed class Result {
        class Success(
            val content: MailMessageContent,
            val attachId: String?,
            val attachInfo: AttachInformation?,
            val position: Int
        ) : Result()

        object Fail : Result()
    }
}
