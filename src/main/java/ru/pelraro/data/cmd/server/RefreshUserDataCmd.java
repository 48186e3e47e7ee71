package ru.pelraro.data.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.FolderState;

/**
 * Loads the current account's user data from the server for an authorized account.
 */
public class RefreshUserDataCmd extends AuthorizedCommandImpl {

    public RefreshUserDataCmd(Context context, MailboxContext mailboxContext) {
        super(context, mailboxContext.getProfile().getLogin(), new FolderState(mailboxContext.getFolderId()));
        addCommand(new GetUserDataCommand(context, new GetUserDataCommand.Params(mailboxContext, null)));
    }
}
