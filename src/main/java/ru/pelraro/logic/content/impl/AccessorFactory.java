package ru.pelraro.logic.content.impl;

/**
 * Gives the mail-list repositories the account they read, under the data manager's access checks.
 */
public class AccessorFactory {

    private final CommonDataManager dataManager;

    public AccessorFactory(CommonDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /** The active account's login; throws AuthAccessException (undeclared) when it is not authorized. */
    public String getAuthorizedLogin() {
        dataManager.getAccessChecker().checks().authorized();
        return dataManager.getMailboxContext().getProfile().getLogin();
    }
}
