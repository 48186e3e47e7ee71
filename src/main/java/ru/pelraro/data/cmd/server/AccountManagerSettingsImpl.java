package ru.pelraro.data.cmd.server;

/**
 * Where the app's accounts keep the mail API's tokens in the system AccountManager.
 */
public class AccountManagerSettingsImpl {

    public String getAccountType() {
        return "com.my.mail";
    }

    public String getAccessTokenType() {
        return "ru.pelraro.oauth2.access";
    }

    public String getRefreshTokenType() {
        return "ru.pelraro.oauth2.refresh";
    }
}
