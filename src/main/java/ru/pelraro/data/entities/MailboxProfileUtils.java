package ru.pelraro.data.entities;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;
import android.text.TextUtils;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.network.HostProviderWrapperImpl;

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

    /**
     * Signs the app's WebViews in to the mail API as the active account: its token goes in the
     * API host's "Mpop" cookie, and without a signed-in profile the cookie is cleared.
     */
    public static void setActiveSessionGlobally(MailboxProfile profile, Application application) {
        setSession(profile != null ? profile.getLogin() : null, application);
    }

    /** Signs the app's WebViews in as [login] (the account's access token in the "Mpop" cookie); null clears it. */
    public static void setSession(String login, Context context) {
        String token = null;
        if (login != null) {
            AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
            token = accountManager.peekAuthToken(new Account(login, "com.my.mail"), "ru.pelraro.oauth2.access");
        }
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(new HostProviderWrapperImpl(context).getBaseUrl(), "Mpop=" + (token != null ? token : "") + "; path=/");
        cookies.flush();
    }
}
