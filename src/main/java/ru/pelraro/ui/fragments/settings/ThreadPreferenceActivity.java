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

    /** Web mail syncs as common mail; an IMAP account syncs over IMAP. */
    public static boolean isCommonMailSync(MailboxProfile profile) {
        return profile == null || profile.getTransportType() != MailboxProfile.TransportType.IMAP;
    }

    /** Whether mail to oneself is shown as a meta thread, off until the helper turns it on. */
    public static boolean isToMyselfMetaThreadEnabled(Context context, String login) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefs_key_to_myself_metathread_" + login, false);
    }
}
