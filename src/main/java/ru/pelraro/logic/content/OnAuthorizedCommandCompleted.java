package ru.pelraro.logic.content;

import android.accounts.Account;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.network.NetworkCommandStatus;

/**
 * Handles the access failures of a command run for a profile before subclasses look at its
 * result: a refused token or session marks the system account unauthorized (password cleared,
 * as refreshUserData does) and tells the holder; a refused locked folder tells the holder too.
 * Either way isAccessDenied() is true afterwards.
 */
public class OnAuthorizedCommandCompleted implements OnCommandCompleted {

    private final AccessCallBackHolder holder;
    private final MailboxProfile profile;
    private final DataManager dataManager;
    private boolean accessDenied;

    public OnAuthorizedCommandCompleted(AccessCallBackHolder holder, MailboxProfile profile, DataManager dataManager) {
        this.holder = holder;
        this.profile = profile;
        this.dataManager = dataManager;
    }

    @Override
    public void onCommandComplete(Command command) {
        Object result = command.getResult();
        if (result instanceof NetworkCommandStatus.NO_AUTH || result instanceof NetworkCommandStatus.BAD_SESSION) {
            accessDenied = true;
            if (profile != null) {
                AccountManagerWrapper wrapper = Authenticator.getAccountManagerWrapper(dataManager.getApplicationContext());
                Account account = new Account(profile.getLogin(), "com.my.mail");
                wrapper.setPassword(account, null);
                wrapper.setUserData(account, "key_unauthorized", "value_unauthorized");
            }
            if (holder != null) {
                holder.onAuthDenied(profile);
            }
        } else if (result instanceof NetworkCommandStatus.FOLDER_ACCESS_DENIED) {
            accessDenied = true;
            if (holder != null) {
                holder.onFolderAccessDenied(profile);
            }
        }
    }

    public boolean isAccessDenied() {
        return accessDenied;
    }
}
