package ru.pelraro.util.push;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/**
 * Removes the notifications of an account. A mail notification is tagged with the account's
 * login and numbered by its message id's hash; the account's error notification is tagged with
 * the login and numbered {@link #ERROR_NOTIFICATION_ID}.
 */
public class NotificationHandler {

    public static final int ERROR_NOTIFICATION_ID = -1;

    private final NotificationManager manager;

    private NotificationHandler(Context context) {
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHandler from(Context context) {
        return new NotificationHandler(context);
    }

    public static int messageNotificationId(String messageId) {
        return messageId.hashCode();
    }

    public void clearErrorNotification(String login) {
        manager.cancel(login, ERROR_NOTIFICATION_ID);
    }

    public void clearNotification(ClearNotificationParams params) {
        if (!params.getMessageIds().isEmpty()) {
            for (String messageId : params.getMessageIds()) {
                manager.cancel(params.getLogin(), messageNotificationId(messageId));
            }
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (params.getLogin().equals(notification.getTag()) && notification.getId() != ERROR_NOTIFICATION_ID) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }
}
