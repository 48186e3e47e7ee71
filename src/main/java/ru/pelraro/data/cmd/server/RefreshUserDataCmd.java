/*
 * Runs GetUserDataCommand under authorization for the mailbox context's login. On success it
 * writes the first and last names into the system account for that login, and keeps no other field
 * of the answer. When the context has no profile, no command is added, so the run has nothing of
 * its own to do.
 */
package ru.pelraro.data.cmd.server;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.FolderState;

/**
 * Loads the current account's user data from the server for an authorized account; with no
 * account there is nothing to load. The owner's name is kept in the account's data, where the data
 * manager's resolveAccountName reads it.
 */
public class RefreshUserDataCmd extends AuthorizedCommandImpl {

    /**
     * Kept to reach the account manager after the request finishes.
     */
    private final Context context;
    /**
     * Read once at construction; this login names both the authorized request and the account
     * written to.
     */
    private final String login;

    public RefreshUserDataCmd(Context context, MailboxContext mailboxContext) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), new FolderState(mailboxContext.getFolderId()));
        this.context = context;
        this.login = MailboxContextUtil.getLogin(mailboxContext);
        // GetUserDataCommand.Params reads the profile's login, so it is only built when a profile
        // exists.
        if (mailboxContext.getProfile() != null) {
            addCommand(new GetUserDataCommand(context, new GetUserDataCommand.Params(mailboxContext, null)));
        }
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        // The type check keeps the cast valid for any other command the base may run, and only a
        // status that passes statusOK is written.
        if (command instanceof GetUserDataCommand && NetworkCommand.statusOK(result)) {
            GetUserDataResult data = (GetUserDataResult) ((CommandStatus<?>) result).getData();
            AccountManagerWrapper accounts = Authenticator.getAccountManagerWrapper(context);
            // The Account is built from the login and a fixed type, so the names land on the
            // system account only if it has that same name and type.
            Account account = new Account(login, "com.my.mail");
            // The parser gives "" for a missing name, so an absent name overwrites a stored one
            // with "".
            accounts.setUserData(account, "account_key_first_name", data.getFirstName());
            accounts.setUserData(account, "account_key_last_name", data.getLastName());
        }
        return result;
    }
}
