package ru.pelraro.logic.content.impl;

import android.content.Context;

import androidx.preference.PreferenceManager;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * For the account analytics: whether meta threads are on for the profile's account, as stored under
 * "prefs_key_meta_threads_enabled_" + login. Aborts without a profile.
 */
public class IsMetaThreadsEnabledEvaluator {

    private final Context context;
    private boolean abort;

    public IsMetaThreadsEnabledEvaluator(Context context) {
        this.context = context.getApplicationContext();
    }

    public String evaluate(MailboxProfile profile) {
        abort = profile == null;
        if (abort) {
            return null;
        }
        return String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefs_key_meta_threads_enabled_" + profile.getLogin(), false));
    }

    public boolean abort() {
        return abort;
    }
}
