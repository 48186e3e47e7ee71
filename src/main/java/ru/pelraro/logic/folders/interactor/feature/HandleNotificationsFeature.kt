/*
 * Clears notifications by the login of the data manager's current mailbox context; the params only
 * appear in the log message.
 */
package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.folders.interactor.AbstractFolderItemsParams
import ru.pelraro.util.log.Log
import ru.pelraro.util.push.ClearNotificationParams
import ru.pelraro.util.push.NotificationHandler

/**
 * Removes the mail notifications of the account whose list is open.
 */
class HandleNotificationsFeature(
    private val dataManager: DataManager,
    private val notificationHandler: NotificationHandler,
    private val log: Log,
) {
    fun clearNotifications(params: AbstractFolderItemsParams<*>) {
        // Without a profile there is no login, so nothing is logged or cleared.
        val login = dataManager.mailboxContext.profile?.login ?: return
        log.d("Clear notifications of $login for ${params.container}")
        // The request is built from the login alone, so the params' container plays no part in
        // what is cleared.
        notificationHandler.clearNotification(ClearNotificationParams.Builder(login).build())
    }

    fun reset() {}

    fun cleanUp() {}
}
