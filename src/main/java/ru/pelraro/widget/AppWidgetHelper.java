package ru.pelraro.widget;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Keeps the count that the home screen widget shows: the unread mail of all accounts.
 */
public final class AppWidgetHelper {

    private static final String KEY_UNREAD_COUNT = "widget_unread_count";

    private AppWidgetHelper() {
    }

    public static void updateUnreadCount(Context context, int count) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_UNREAD_COUNT, count).apply();
    }

    /**
     * The widget shows no unread mail, as after the last account has logged out.
     */
    public static void clearCounters(Context context) {
        updateUnreadCount(context, 0);
    }

    public static int getUnreadCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_UNREAD_COUNT, 0);
    }
}
