package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.data.cmd.server.AccountManagerSettingsImpl;

/**
 * Adds the account to the AccountManager with the tokens the sign-in issued ("authtoken" and "refresh_token"
 * in its extras, under the token types that the server commands read) and its sign-in type, and answers
 * with the account's name, type and token. An account signed in again gets the new ones.
 */
public class AccountAuthStrategy implements AuthStrategy {

    /** The refresh token in the extras. */
    public static final String KEY_REFRESH_TOKEN = "refresh_token";

    private final Authenticator.Type type;

    AccountAuthStrategy(Authenticator.Type type) {
        this.type = type;
    }

    @Override
    public Bundle authenticate(Context context, MailAccount account, Bundle extras) {
        AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
        AccountManagerSettingsImpl settings = new AccountManagerSettingsImpl();
        Bundle given = extras != null ? extras : new Bundle();
        String token = given.getString(AccountManager.KEY_AUTHTOKEN);
        String refreshToken = given.getString(KEY_REFRESH_TOKEN);
        // An account without a password counts as signed out (MailboxProfileUtils.isUnauthorized): one that
        // signs in with a token keeps its refresh token there.
        String password = given.getString(AccountManager.KEY_PASSWORD, refreshToken);
        Bundle userData = new Bundle();
        userData.putString("type", type.name());
        if (!accountManager.addAccountExplicitly(account, password, userData)) {
            accountManager.setPassword(account, password);
            accountManager.setUserData(account, "type", type.name());
            accountManager.setUserData(account, "key_unauthorized", null);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        if (token != null) {
            accountManager.setAuthToken(account, settings.getAccessTokenType(), token);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
        }
        if (refreshToken != null) {
            accountManager.setAuthToken(account, settings.getRefreshTokenType(), refreshToken);
        }
        return result;
    }
}
