package ru.pelraro;

/**
 * Build settings of the authenticator: the type of the app's accounts in the system AccountManager.
 */
public final class AuthenticatorBuildConfig {

    public static final String accountType = "com.my.mail";

    public static String getAccountType() {
        return accountType;
    }
}
