package ru.pelraro.auth.request;

import ru.pelraro.auth.ActiveProfileManager;

/**
 * The account a server request is made for. The profile manager that names it is not kept: the request
 * finds the account's token by its login.
 */
public class AccountInfo {

    private final String login;

    public AccountInfo(String login, ActiveProfileManager profileManager) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
