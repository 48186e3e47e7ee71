package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Adds the account to the AccountManager with the token the sign-in page issued ("authtoken" in its extras)
 * and its sign-in type, and answers with the account's name, type and token.
 */
public class AccountAuthStrategy implements AuthStrategy {

    private final Authenticator.Type type;

    AccountAuthStrategy(Authenticator.Type type) {
        this.type = type;
    }

    @Override
    public Bundle authenticate(Context context, MailAccount account, Bundle extras) {
        AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
        String token = extras != null ? extras.getString(AccountManager.KEY_AUTHTOKEN) : null;
        Bundle userData = new Bundle();
        userData.putString("type", type.name());
        accountManager.addAccountExplicitly(account, null, userData);
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        if (token != null) {
            accountManager.setAuthToken(account, account.type, token);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
        }
        return result;
    }
}
