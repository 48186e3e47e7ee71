package ru.pelraro.auth.request;

/**
 * The account a server request is made for. The data manager that names it is not kept: the request
 * finds the account's token by its login.
 */
public class AccountInfo {

    private final String login;

    public AccountInfo(String login, Object dataManager) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
