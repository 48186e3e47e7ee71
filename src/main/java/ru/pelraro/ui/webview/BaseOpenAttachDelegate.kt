package ru.pelraro.ui.webview

import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation

/** Opens a letter's attachment: the subclass loads it, [navigator] shows it or the failure. */
abstract class BaseOpenAttachDelegate(private val navigator: AttachNavigator) {

    abstract fun openAttach(messageId: String, attachId: String, pos: Int)

    fun showAttach(content: MailMessageContent, attach: AttachInformation, pos: Int) {
        navigator.openAttach(content, attach, pos)
    }

    fun showAttachById(content: MailMessageContent, attachId: String, pos: Int) {
        navigator.openAttachById(content, attachId, pos)
    }

    fun handleLoadFail() {
        navigator.showLoadError()
    }

    /** The screen is gone: attachments still loading are not shown. */
    open fun release() {}
}
