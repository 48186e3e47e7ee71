/*
 * Declares the account operations the app routes through this interface instead of calling the
 * system AccountManager directly: adding and removing accounts, passwords, auth tokens,
 * per-account user data with change listeners, and sync settings. Callers such as
 * AccountAuthStrategy and Authenticator get an instance from
 * Authenticator.getAccountManagerWrapper, and read or write account data by key, for example
 * "type" or the deletion mark.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * The app's access to the system AccountManager (and the sync settings of its accounts).
 */
public interface AccountManagerWrapper {

    AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            Bundle addAccountOptions, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler);

    /**
     * AccountAuthStrategy takes a false result to mean the account already exists, and then writes
     * the password and user data one by one through setPassword and setUserData.
     */
    boolean addAccountExplicitly(Account account, String password, Bundle userdata);

    /**
     * Listeners are registered per user data key; AccountManagerListener carries the Handler on
     * which its onUserDataChanged is to be told.
     */
    void addUserDataListener(String key, AccountManagerListener<Account> listener);

    void clearPassword(Account account);

    Account[] getAccounts();

    int getAccountVisibility(Account account, String packageName);

    Account[] getAppAccounts();

    AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler);

    Account[] getExternalAccountsByType(String type);

    String getPassword(Account account);

    String getUserData(Account account, String key);

    void invalidateAuthToken(String accountType, String authToken);

    String peekAuthToken(Account account, String type);

    void refresh(boolean refresh);

    AccountManagerFuture<Boolean> removeAccount(Account account, AccountManagerCallback<Boolean> callback, Handler handler);

    boolean removeAccountExplicitly(Account account);

    void requestSync(Account account, String authority, Bundle extras);

    boolean isSyncActive(Account account, String authority);

    /**
     * AccountAuthStrategy stores both the access token and the refresh token here, under the two
     * token types from AccountManagerSettingsImpl.
     */
    void setAuthToken(Account account, String authTokenType, String authToken);

    void setIsSyncable(Account account, String authority, int value);

    void setPassword(Account account, String password);

    void setSyncAutomatically(Account account, String authority, boolean sync);

    void setUserData(Account account, String key, String value);

    Account toLocalAccount(Account systemAccount);

    AccountManagerFuture<Bundle> updateCredentials(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler);
}
