package ru.pelraro.auth;

import android.accounts.Account;

/**
 * An account of the app in the system AccountManager.
 */
public class MailAccount extends Account {

    public MailAccount(String name, String type) {
        super(name, type);
    }
}
