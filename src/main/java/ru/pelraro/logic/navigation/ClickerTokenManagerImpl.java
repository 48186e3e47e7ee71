package ru.pelraro.logic.navigation;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Keeps the link clicker's token of each account. Refreshing drops the token stored for the
 * login, so the clicker asks for a new one with the next link it opens.
 */
public class ClickerTokenManagerImpl {

    private final Context context;

    private ClickerTokenManagerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ClickerTokenManagerImpl from(Context context) {
        return new ClickerTokenManagerImpl(context);
    }

    public void refreshToken(String login) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("clicker_token_" + login).apply();
    }
}
