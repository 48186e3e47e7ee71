/*
 * Hooks into the CommandGroup's per-command step, where a token retry is added around the group's
 * own run of the command. The login ties the group to an account in CommandAuthManager.
 * DependentStatusCmd builds on this same step.
 */
package ru.pelraro.serverapi;

import android.content.Context;

import ru.pelraro.data.cmd.server.AccountManagerSettingsImpl;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommandStatus;

/**
 * Runs server commands for one account: a command whose token the server rejected runs once more
 * after the token has been refreshed. The group's result is its last command's.
 */
public class AuthorizedCommandImpl extends CommandGroup<Object> {

    private final CommandAuthManager authManager;
    private final String login;

    protected AuthorizedCommandImpl(Context context, String login, FolderState folderState) {
        // The token manager is made per group with fresh settings, and it reads tokens stored for
        // the login.
        this.authManager = new CommandAuthManager(context, new AccountManagerSettingsImpl(), "");
        this.login = login;
    }

    public static AuthorizedCommandImpl createRequest(Context context, String login, FolderState folderState) {
        return new AuthorizedCommandImpl(context, login, folderState);
    }

    public static AuthorizedCommandImpl createRequest(Context context, String login, FolderState folderState, Command command) {
        AuthorizedCommandImpl request = createRequest(context, login, folderState);
        request.addCommand(command);
        return request;
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        // A second run happens only when all three hold: the answer is NO_AUTH, a login is set,
        // and the refresh stored new tokens. A second NO_AUTH is returned as it is, so this never
        // loops.
        if (result instanceof NetworkCommandStatus.NO_AUTH && login != null && authManager.refreshToken(login)) {
            result = super.onExecuteCommand(command, selector);
        }
        return result;
    }
}
