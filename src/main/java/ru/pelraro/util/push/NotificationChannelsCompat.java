/*
 * Each from call builds a new NotificationChannels bound to the application context, not the
 * caller's.
 */
package ru.pelraro.util.push;

import android.content.Context;

/**
 * Hands out the accounts' notification channels.
 */
public final class NotificationChannelsCompat {

    private NotificationChannelsCompat() {
    }

    public static NotificationChannels from(Context context) {
        return new NotificationChannels(context.getApplicationContext());
    }
}
