package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.data.entities.MailMessageContent

/**
 * Told how the loading of the shown mail goes: its header changed, its content is loading, loaded,
 * failed (isNetworkError false when the mail is gone) or refused for its folder.
 */
interface GetMessageEventCallback {
    fun onHeaderChanged()
    fun onContentLoading()
    fun onContentLoaded(mailMessageContent: MailMessageContent)
    fun onContentError(isNetworkError: Boolean)
    fun onFolderAccessDenied()

    /** Makes the detachables of the loads run for this screen, so a screen change drops their results. */
    fun createTransitionDetachableFactory(): TransitionDetachableFactory
}
