package ru.pelraro.auth;

import android.content.Context;

/**
 * Access to the authenticator's configuration for code that is not injected.
 */
public final class AuthenticatorEntryPoint {

    private AuthenticatorEntryPoint() {
    }

    public static AuthenticatorConfig resolveAuthenticatorConfig(Context context) {
        return AuthenticatorConfig.getInstance();
    }
}
