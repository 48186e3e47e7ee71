package ru.pelraro.auth;

import android.content.Context;

import ru.pelraro.MailApplication;

/**
 * The app's accounts in the system AccountManager.
 */
public final class Authenticator {

    private Authenticator() {
    }

    /**
     * The application's one wrapper (AccountManagerNameSuffixWrapper), made at first use.
     */
    public static AccountManagerWrapper getAccountManagerWrapper(Context context) {
        return ((MailApplication) context.getApplicationContext()).getAccountManagerWrapper();
    }
}
