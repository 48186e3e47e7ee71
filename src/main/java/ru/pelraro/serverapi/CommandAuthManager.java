/*
 * getToken reads the stored access token without any request. refreshToken sends the stored
 * refresh token to the token endpoint and writes the returned pair back, so a later getToken sees
 * the new access token. Both methods find the account by login and the settings' account type.
 */
package ru.pelraro.serverapi;

import android.accounts.Account;
import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.cmd.server.AccountManagerSettingsImpl;
import ru.pelraro.network.NetworkServiceFactory;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

/**
 * The tokens that server commands sign with: the account's access token from the AccountManager, and
 * a new pair from the token endpoint for its refresh token when the server has rejected the old one.
 */
public class CommandAuthManager {

    private static final Log LOG = Log.getLog("CommandAuthManager");

    private final Context context;
    private final AccountManagerSettingsImpl settings;
    private final String clientId;

    public CommandAuthManager(Context context, AccountManagerSettingsImpl settings, String clientId) {
        // Only the application context is kept, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.clientId = clientId;
    }

    public String getToken(String login) {
        return getAccountManager().peekAuthToken(toAccount(login), settings.getAccessTokenType());
    }

    /** True when the token endpoint gave a new token pair, now stored for the account. */
    public boolean refreshToken(String login) {
        AccountManagerWrapper accountManager = getAccountManager();
        Account account = toAccount(login);
        String refreshToken = accountManager.peekAuthToken(account, settings.getRefreshTokenType());
        // With no stored refresh token there is nothing to trade, so no request is made.
        if (refreshToken == null) {
            return false;
        }
        NetworkServiceFactory factory = Locator.locate(context, NetworkServiceFactory.class);
        // The form follows the OAuth refresh_token grant: the grant type, the stored refresh token
        // and this manager's client id.
        Request request = new Request.Builder().url(factory.getTokenBaseUrl() + "oauth/token")
                .post(new FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refreshToken)
                        .add("client_id", clientId).build())
                .build();
        // execute runs the call on the calling thread, and try-with-resources closes the response
        // on every path out.
        try (Response response = factory.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                LOG.w("Token refresh refused: " + response.code());
                return false;
            }
            JSONObject tokens = new JSONObject(response.body().string());
            accountManager.setAuthToken(account, settings.getAccessTokenType(), tokens.getString("access_token"));
            // When the answer omits refresh_token, the old one is stored again. getString throws
            // on a missing access_token before either token is written, so a bad answer changes
            // nothing.
            accountManager.setAuthToken(account, settings.getRefreshTokenType(), tokens.optString("refresh_token", refreshToken));
            return true;
        } catch (IOException | org.json.JSONException e) {
            LOG.w("Token refresh failed", e);
            return false;
        }
    }

    private Account toAccount(String login) {
        return new Account(login, settings.getAccountType());
    }

    private AccountManagerWrapper getAccountManager() {
        return Authenticator.getAccountManagerWrapper(context);
    }
}
