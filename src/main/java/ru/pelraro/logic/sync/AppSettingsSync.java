package ru.pelraro.logic.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Syncs the app settings (filters, aliases, collectors, helpers, ...) with the server through the
 * accounts' sync adapter, and keeps the sync counters, which resetCounters clears.
 */
public class AppSettingsSync {

    public static final String EXTRA_SYNC_SETTINGS = "sync_settings";
    private static final String PREFS = "app_settings_sync_counters";

    private final Context context;

    private AppSettingsSync(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppSettingsSync from(Context context) {
        return new AppSettingsSync(context);
    }

    public void resetCounters() {
        counters().edit().clear().apply();
    }

    public void requestSyncSettingsForAccount(MailboxProfile profile) {
        requestSyncSettings(profile.getLogin());
    }

    /**
     * Asks the sync adapter of the account with this login for a settings sync, now.
     */
    public void requestSyncSettings(String login) {
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_SYNC_SETTINGS, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(new Account(login, "com.my.mail"), MailContentProvider.AUTHORITY, extras);
    }

    private SharedPreferences counters() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
