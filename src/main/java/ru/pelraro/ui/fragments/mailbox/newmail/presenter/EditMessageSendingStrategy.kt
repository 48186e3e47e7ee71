/*
 * Implements SendingMessageStrategy by passing the message params and callback, together with the
 * id fixed at construction, to DataManager.insertSendMessageParamsWithDelete.
 */
package ru.pelraro.ui.fragments.mailbox.newmail.presenter

import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.logic.content.DataManager

class EditMessageSendingStrategy(
    private val persistParamsId: Long
) : SendingMessageStrategy {

    override fun sendMessage(
        params: SendMessagePersistParamsImpl,
        dataManager: DataManager,
        callback: DataManager.Callback<*>
    ) {
        dataManager.insertSendMessageParamsWithDelete(
            persistParamsId,
            params,
            callback
        )
    }
}
