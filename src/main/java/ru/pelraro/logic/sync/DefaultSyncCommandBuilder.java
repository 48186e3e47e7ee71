package ru.pelraro.logic.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;

/**
 * The sync command builder of the app; it also has the system run every account's sync adapter
 * periodically.
 */
public class DefaultSyncCommandBuilder extends SyncCommandBuilder {

    /** How often, in seconds, the sync adapter runs on its own. */
    public static final long SYNC_PERIOD_SECONDS = 15 * 60;

    private DefaultSyncCommandBuilder(Context context) {
        super(context);
    }

    public static DefaultSyncCommandBuilder from(Context context) {
        return new DefaultSyncCommandBuilder(context);
    }

    public void schedulePeriodicSync() {
        AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
        for (Account account : accountManager.getAppAccounts()) {
            accountManager.setSyncAutomatically(account, AUTHORITY, true);
            ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
        }
    }
}
