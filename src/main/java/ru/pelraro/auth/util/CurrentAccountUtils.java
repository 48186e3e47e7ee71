/*
 * Stores the working account's login as one string under a single key; setCurrentAccount and
 * clearSavedProfiles write with apply(), so reads in the same process see the change at once while
 * the disk write finishes in the background.
 */
package ru.pelraro.auth.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The login of the account the user works in, kept across starts in the default preferences.
 */
public final class CurrentAccountUtils {

    private static final String KEY_CURRENT_ACCOUNT = "current_account";

    private CurrentAccountUtils() {
    }

    public static String getCurrentAccount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_CURRENT_ACCOUNT, null);
    }

    public static void setCurrentAccount(Context context, String login) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_CURRENT_ACCOUNT, login).apply();
    }

    public static boolean isCurrentAccount(Context context, String login) {
        // A null login is never current, even when nothing is stored.
        return login != null && login.equals(getCurrentAccount(context));
    }

    public static void clearSavedProfiles(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_CURRENT_ACCOUNT).apply();
    }
}
