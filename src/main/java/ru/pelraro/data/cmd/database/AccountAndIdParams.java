package ru.pelraro.data.cmd.database;

/**
 * The parameters of a command on one object of an account: its id and the account's login.
 */
public class AccountAndIdParams<ID> {

    private final ID id;
    private final String account;

    public AccountAndIdParams(ID id, String account) {
        this.id = id;
        this.account = account;
    }

    public ID getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }
}
