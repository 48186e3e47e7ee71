package ru.pelraro.auth;

import android.accounts.Account;
import android.os.Handler;

/**
 * Told on the given handler when a user data value of an account changes.
 */
public abstract class AccountManagerListener<T extends Account> {

    private final Handler handler;

    public AccountManagerListener(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract void onUserDataChanged(T account, String key, String value);
}
