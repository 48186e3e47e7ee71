package ru.pelraro.logic.content;

/**
 * The account is not authorized for the call.
 */
public class AuthAccessException extends Exception {

    private final String login;

    public AuthAccessException(String login) {
        super("Account is not authorized: " + login);
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
