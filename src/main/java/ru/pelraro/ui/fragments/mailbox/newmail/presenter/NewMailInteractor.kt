/*
 * Declares the operations behind composing new mail: ten data channels expose attachments,
 * subject, body, recipients, sender, signature, draft, send state, progress and errors, while the
 * methods cover draft handling, permission-gated actions, sending and added attachments.
 */
package ru.pelraro.ui.fragments.mailbox.newmail.presenter

import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.logic.content.ActionBuilder
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.ui.RequestCode

interface NewMailInteractor {
    fun getAttachmentsChannel(): DataChannel<*>
    fun getSubjectChannel(): DataChannel<*>
    fun getBodyChannel(): DataChannel<*>
    fun getRecipientsChannel(): DataChannel<*>
    fun getSendStateChannel(): DataChannel<*>
    fun getErrorChannel(): DataChannel<*>
    fun getProgressChannel(): DataChannel<*>
    fun getDraftChannel(): DataChannel<*>
    fun getSenderChannel(): DataChannel<*>
    fun getSignatureChannel(): DataChannel<*>
    fun saveDraft()
    fun cancelSending()
    fun clearDraft()
    fun executeWithPermission(
        actionBuilder: ActionBuilder,
        onSuccess: () -> Unit,
        onPermissionDenied: () -> Unit
    )

    /**
     * The strategy argument picks the DataManager call that stores the params;
     * EditMessageSendingStrategy is one such strategy.
     */
    fun sendMessage(
        params: SendMessagePersistParamsImpl,
        sendingMessageStrategy: SendingMessageStrategy
    )

    fun handleAddedAttachments(
        initialDefaultAttachmentsSize: Int,
        addedAttachments: List<*>,
        requestCode: RequestCode,
    )
}
