package ru.pelraro.logic.content.impl;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.MailboxContext;

/**
 * The data manager's mailbox context: the active profile (null when signed out) and the folder
 * open in it.
 */
public class BaseMailboxContext implements MailboxContext {

    private volatile MailboxProfile profile;
    private volatile long folderId;
    private volatile boolean needsRefresh;

    public BaseMailboxContext(MailboxProfile profile) {
        this.profile = profile;
    }

    /** An account is logged in while the AccountManager holds it. */
    public static boolean isLoggedIn(Context context, String login) {
        if (login == null) {
            return false;
        }
        for (Account account : Authenticator.getAccountManagerWrapper(context).getAppAccounts()) {
            if (login.equals(account.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MailboxProfile getProfile() {
        return profile;
    }

    public void setProfile(MailboxProfile profile) {
        this.profile = profile;
    }

    @Override
    public long getFolderId() {
        return folderId;
    }

    public void setFolder(long folderId) {
        this.folderId = folderId;
    }

    /** The context as it stands now, for the data manager's listeners and callers. */
    public MailboxContext getCurrent() {
        return this;
    }

    /** Marks the context for a refresh when the reset account is its own. */
    public void resetAccount(String login) {
        MailboxProfile current = profile;
        if (current != null && current.getLogin().equals(login)) {
            needsRefresh = true;
        }
    }

    @Override
    public boolean needsRefresh() {
        return needsRefresh;
    }

    @Override
    public void refresh() {
        needsRefresh = false;
    }
}
