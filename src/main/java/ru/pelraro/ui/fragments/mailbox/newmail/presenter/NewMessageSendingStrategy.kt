package ru.pelraro.ui.fragments.mailbox.newmail.presenter

import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.logic.content.DataManager

/** A new letter: its parameters go to the outbox as a new record. */
class NewMessageSendingStrategy : SendingMessageStrategy {

    override fun sendMessage(params: SendMessagePersistParamsImpl, dataManager: DataManager, callback: DataManager.Callback<*>) {
        dataManager.insertSendMessageParams(params, callback)
    }
}
