package ru.pelraro.ui.fragments.mailbox.newmail.presenter

import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.logic.content.DataManager

/**
 * How the parameters of a letter being sent reach the data manager's outbox.
 */
interface SendingMessageStrategy {
    fun sendMessage(params: SendMessagePersistParamsImpl, dataManager: DataManager, callback: DataManager.Callback<*>)
}
