package ru.pelraro.util.push;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import ru.pelraro.logic.sync.AppSettingsSync;

/**
 * Sends the push settings to the server.
 */
public final class SettingsUtil {

    private SettingsUtil() {
    }

    /**
     * Requests a settings sync for every mail account, so the server gets each one's push settings.
     */
    public static void sendSettingsAllAccounts(Context context) {
        AppSettingsSync sync = AppSettingsSync.from(context);
        for (Account account : AccountManager.get(context).getAccountsByType("com.my.mail")) {
            sync.requestSyncSettings(account.name);
        }
    }
}
