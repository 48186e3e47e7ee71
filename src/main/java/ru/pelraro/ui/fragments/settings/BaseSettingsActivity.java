package ru.pelraro.ui.fragments.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.pelraro.logic.child.ParentalMode;

/**
 * The settings screens' base: the developer preferences that the data manager reads.
 */
public class BaseSettingsActivity {

    /** The parental mode that a developer forces on an account; DEFAULT leaves the stored one. */
    public enum DevPrefChildAccount {
        DEFAULT, OFF, CHILD, PARENT;

        public static ParentalMode toParentalMode(DevPrefChildAccount value) {
            return value == DEFAULT ? ParentalMode.OFF : ParentalMode.valueOf(value.name());
        }
    }

    /** Drops the signature ("subscript") the account's mails end with. */
    public static void removeSubscript(Context context, String login) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("prefs_key_subscript_" + login).apply();
    }

    /** Whether the active account's mails are grouped in threads. */
    public static boolean isThreadsEnabled(android.app.Activity activity) {
        return activity != null && ThreadPreferenceUtils.isThreadsEnabled(activity,
                ru.pelraro.logic.content.impl.CommonDataManager.from(activity).getActiveLogin());
    }

    public static DevPrefChildAccount getDevPrefChildAccount(Context context, String login) {
        String value = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("dev_pref_child_account_" + login, DevPrefChildAccount.DEFAULT.name());
        return DevPrefChildAccount.valueOf(value);
    }

    /** Whether the toolbar slides in and out as lists scroll (on unless the user turned it off). */
    public static boolean isToolbarAnimationEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefs_key_toolbar_animation", true);
    }
}
