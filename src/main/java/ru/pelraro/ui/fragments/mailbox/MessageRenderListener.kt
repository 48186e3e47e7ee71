/*
 * Callbacks from the body renderer, covering squash toggling, scrolling, full or partial content
 * rendering, measured content height and the end of rendering.
 */
package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.data.entities.MailMessageContent

/**
 * Told how the rendering of a mail's body goes.
 */
interface MessageRenderListener {
    fun onSquashToggled(squashed: Boolean)
    fun onPageScrolled(scrollDiff: Int)
    fun onRenderComplete()
    fun onContentRendered(content: MailMessageContent?)
    fun onContentRenderedPartial(content: MailMessageContent?)
    fun onRenderEvent(contentHeight: Int, mail: MailMessageContent?)
    fun onRenderDone()
}
