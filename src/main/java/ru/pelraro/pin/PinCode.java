package ru.pelraro.pin;

/**
 * A pin code the user entered for an account.
 */
public class PinCode {

    private final String login;
    private final String code;

    public PinCode(String login, String code) {
        this.login = login;
        this.code = code;
    }

    public String getLogin() {
        return login;
    }

    public String getCode() {
        return code;
    }
}
