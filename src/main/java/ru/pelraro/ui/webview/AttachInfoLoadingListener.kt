package ru.pelraro.ui.webview

import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation

/** Told what loading a letter's attachment for a web page came to. */
interface AttachInfoLoadingListener {
    fun saveAttachment(content: MailMessageContent, targetAttachId: String, pos: Int)
    fun openAttachment(content: MailMessageContent, targetAttach: AttachInformation, pos: Int)
    fun onAttachLoadFailed()
}
