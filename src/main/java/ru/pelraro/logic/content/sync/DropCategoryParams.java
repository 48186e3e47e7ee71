package ru.pelraro.logic.content.sync;

/**
 * The sync action that turns the account's mail categories on or off.
 */
public class DropCategoryParams {

    private final boolean addAction;
    private final String account;

    public DropCategoryParams(boolean addAction, String account) {
        this.addAction = addAction;
        this.account = account;
    }

    public boolean isAddAction() {
        return addAction;
    }

    public String getAccount() {
        return account;
    }
}
