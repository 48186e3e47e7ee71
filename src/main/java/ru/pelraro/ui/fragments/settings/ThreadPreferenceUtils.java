package ru.pelraro.ui.fragments.settings;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads the thread settings by account login.
 */
public final class ThreadPreferenceUtils {

    private ThreadPreferenceUtils() {
    }

    /**
     * Whether mails of this account are grouped in threads; the same preference as
     * {@link ThreadPreferenceActivity#isThreadsEnabled}, on by default.
     */
    public static boolean isThreadsEnabled(Context context, String login) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefs_key_threads_enabled_" + login, true);
    }
}
