package ru.pelraro.ui.fragments.mailbox.mailview

import ru.pelraro.data.entities.MailMessageContent

/**
 * What the loading of a mail's content reported: started, loaded, failed (a network failure or a
 * mail that is gone) or refused for the folder.
 */
sealed class MessageContentEvent {
    object LoadingStarted : MessageContentEvent()
    object FolderAccessDenied : MessageContentEvent()
    data class LoadedSuccessfully(val content: MailMessageContent) : MessageContentEvent()
    data class Error(val isNetworkError: Boolean) : MessageContentEvent()
}
