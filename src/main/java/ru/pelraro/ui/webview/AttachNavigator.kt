/*
 * Declares three ways a letter's attachment reaches the screen: by its information, by its id, or
 * as a load error.
 */
package ru.pelraro.ui.webview

import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation

/** Opens a letter's attachments on the screen. */
interface AttachNavigator {
    fun openAttach(content: MailMessageContent, attach: AttachInformation, pos: Int)
    fun openAttachById(content: MailMessageContent, attachId: String, pos: Int)
    fun showLoadError()
}
