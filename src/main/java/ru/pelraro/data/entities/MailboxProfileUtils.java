package ru.pelraro.data.entities;

import android.accounts.Account;
import android.text.TextUtils;

import ru.pelraro.auth.AccountManagerWrapper;

/**
 * Checks of a mailbox profile against the account manager.
 */
public final class MailboxProfileUtils {

    private MailboxProfileUtils() {
    }

    /** The account is gone from the account manager, or its password was cleared. */
    public static boolean isUnauthorized(String login, AccountManagerWrapper accountManager) {
        for (Account account : accountManager.getAppAccounts()) {
            if (account.name.equals(login)) {
                return TextUtils.isEmpty(accountManager.getPassword(account));
            }
        }
        return true;
    }

    public static boolean isValid(MailboxProfile profile, AccountManagerWrapper accountManager) {
        return profile != null && !isUnauthorized(profile.getLogin(), accountManager);
    }
}
