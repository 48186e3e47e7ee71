package ru.pelraro.ui.fragments.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * The threads settings screen: whether an account shows its mail grouped in threads, on until
 * the user turns it off.
 */
public class ThreadPreferenceActivity {

    public static boolean isThreadsEnabled(Context context, MailboxProfile profile) {
        return profile == null || PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefs_key_threads_enabled_" + profile.getLogin(), true);
    }
}
