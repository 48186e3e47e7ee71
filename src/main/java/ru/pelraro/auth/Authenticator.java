package ru.pelraro.auth;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.MailApplication;

/**
 * The app's accounts in the system AccountManager.
 */
public final class Authenticator {

    /** How an account signed in; its name is stored in the account data under "type". */
    public enum Type {
        PASSWORD, SMS, OAUTH;

        /** How an account of a domain signs in from a page. */
        public final AuthStrategy mPopStrategy = new AccountAuthStrategy(this);

        /** The service's own domains sign in by password, the others through their OAuth provider. */
        public static Type getTypeByDomain(String domain) {
            return domain != null && ru.pelraro.auth.util.DomainUtils.isExcludedDomain("@" + domain) ? PASSWORD : OAUTH;
        }
    }

    private Authenticator() {
    }

    /** Marks an account whose data is still to be deleted; its unread mail no longer counts. */
    public static void markAccountForDeletion(AccountManagerWrapper accountManager, Account account) {
        accountManager.setUserData(account, "account_key_deleted", "account_value_deleted");
    }

    public static boolean isAccountMarkedForDeletion(AccountManagerWrapper accountManager, Account account) {
        return "account_value_deleted".equals(accountManager.getUserData(account, "account_key_deleted"));
    }

    /**
     * The sign-in type of a login: the type stored for its account, else PASSWORD. A null context
     * reads no account data.
     */
    public static Type getType(String login, Context context) {
        if (context != null) {
            String type = getAccountManagerWrapper(context).getUserData(new Account(login, "com.my.mail"), "type");
            for (Type value : Type.values()) {
                if (value.name().equals(type)) {
                    return value;
                }
            }
        }
        return Type.PASSWORD;
    }

    /**
     * The application's one wrapper (AccountManagerNameSuffixWrapper), made at first use.
     */
    public static AccountManagerWrapper getAccountManagerWrapper(Context context) {
        return ((MailApplication) context.getApplicationContext()).getAccountManagerWrapper();
    }
}
