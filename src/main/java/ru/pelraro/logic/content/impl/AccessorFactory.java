package ru.pelraro.logic.content.impl;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.AuthAccessException;
import ru.pelraro.logic.content.ExtendedDataManager;

/**
 * Gives the mail-list repositories the account they read, under the data manager's access checks.
 */
public class AccessorFactory {

    private final ExtendedDataManager dataManager;

    public AccessorFactory(ExtendedDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /** The active account's login; throws AuthAccessException (undeclared) when it is not authorized. */
    public String getAuthorizedLogin() {
        MailboxProfile profile = dataManager.getMailboxContext().getProfile();
        String login = profile != null ? profile.getLogin() : null;
        if (login == null || !dataManager.isProfileValid(login)) {
            AccessorFactory.<RuntimeException>sneakyThrow(new AuthAccessException(login));
        }
        return login;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
