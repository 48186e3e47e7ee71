package ru.pelraro.auth;

/**
 * How the app signs accounts in: the accounts are signed in through OAuth tokens.
 */
public final class AuthenticatorConfig {

    private static final AuthenticatorConfig INSTANCE = new AuthenticatorConfig();

    private AuthenticatorConfig() {
    }

    public static AuthenticatorConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOAuthEnabled() {
        return true;
    }
}
