package ru.pelraro.ui.fragments.mailbox

/**
 * A screen whose mail can be answered and forwarded.
 */
interface Replyable {
    fun replyToMail()
    fun replyAllToMail()
    fun forwardMail()
}
