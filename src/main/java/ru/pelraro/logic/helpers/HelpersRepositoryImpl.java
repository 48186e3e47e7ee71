/*
 * Writes a helper option's new state into the default shared preferences, under the type's key
 * followed by a login. The update method finds the HelperType from the transaction's index. For a
 * global change, it first puts the state under the key of each app account, then under the
 * context's login. It applies all of these in one edit. The single instance is made lazily, with
 * double-checked locking over the volatile field.
 */
package ru.pelraro.logic.helpers;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.MailboxContext;

/**
 * Keeps the helper options in the default preferences, where the settings screens read them
 * (ThreadPreferenceUtils, ThreadPreferenceActivity). One instance per app.
 */
public class HelpersRepositoryImpl implements HelpersRepository {

    private static volatile HelpersRepositoryImpl instance;

    private final Context context;

    private HelpersRepositoryImpl(Context context) {
        // Keeping the application context stops the app-wide instance from holding an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static HelpersRepositoryImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (HelpersRepositoryImpl.class) {
                if (instance == null) {
                    instance = new HelpersRepositoryImpl(context);
                }
            }
        }
        return instance;
    }

    /** The listener may be null. */
    @Override
    public void update(MailboxContext mailboxContext, HelperUpdateTransaction transaction, UpdateOperationListener listener) {
        // An unknown index throws IllegalArgumentException before any preference is written.
        HelperType type = HelperType.fromIndex(transaction.getIndex());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (transaction.isGlobal()) {
            for (Account account : Authenticator.getAccountManagerWrapper(context).getAppAccounts()) {
                editor.putBoolean(type.getPreferenceKey(account.name), transaction.getState());
            }
        }
        editor.putBoolean(type.getPreferenceKey(mailboxContext.getProfile().getLogin()), transaction.getState());
        // apply commits in memory and writes to disk asynchronously, so onSuccess runs before the
        // write has finished.
        editor.apply();
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
