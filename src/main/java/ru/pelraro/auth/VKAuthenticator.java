package ru.pelraro.auth;

/**
 * The VK account signed in through VK ID, if any. VK sign-in itself is not part of this build
 * (it is an outside service): no account is signed in unless one is set.
 */
public final class VKAuthenticator {

    public static final VKAuthenticator INSTANCE = new VKAuthenticator();

    private volatile VKAccount account;

    private VKAuthenticator() {
    }

    public VKAccount getAccount() {
        return account;
    }

    public void logout() {
        account = null;
    }

    /** A signed-in VK account and its access token. */
    public static final class VKAccount {

        private final String token;

        public VKAccount(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
