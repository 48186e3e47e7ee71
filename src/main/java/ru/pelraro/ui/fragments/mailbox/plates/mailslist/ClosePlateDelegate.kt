package ru.pelraro.ui.fragments.mailbox.plates.mailslist

/**
 * Knows which mails-list plates the user has closed, by message and thread.
 */
interface ClosePlateDelegate {
    fun isPlateClosed(messageId: String, threadId: String?): Boolean
}
