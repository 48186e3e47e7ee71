/*
 * Channel ids are the login behind a fixed prefix, so creating, deleting and looking up an
 * account's channel all use the same id; every system call is skipped below API 26.
 */
package ru.pelraro.util.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Collection;

/**
 * The notification channels of each account: one for its new mail and one for its calendar. The
 * system has channels from Android 8 on; before that these calls do nothing.
 */
public class NotificationChannels {

    private final NotificationManager notificationManager;

    /**
     * Package-private: instances come through NotificationChannelsCompat.from, which passes the
     * application context.
     */
    NotificationChannels(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates only each login's new-message channel; this class deletes a calendar channel but
     * never creates one.
     */
    public void initUserChannels(Collection<String> logins) {
        for (String login : logins) {
            initNewMessageUserChannel(login);
        }
    }

    public void initNewMessageUserChannel(String login) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The login is also the channel's visible name; creating a channel whose id already
            // exists adds no second channel, so repeated init keeps one per login.
            notificationManager.createNotificationChannel(new NotificationChannel(newMessageChannelId(login), login,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void deleteNewMessageUserChannel(String login) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(newMessageChannelId(login));
        }
    }

    public void deleteCalendarNotificationChannel(String login) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("calendar_" + login);
        }
    }

    /**
     * Login "x" gives "new_message_x"; static so code posting a notification can address the same
     * channel without an instance.
     */
    public static String newMessageChannelId(String login) {
        return "new_message_" + login;
    }
}
