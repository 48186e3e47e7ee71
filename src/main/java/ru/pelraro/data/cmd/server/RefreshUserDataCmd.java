package ru.pelraro.data.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.FolderState;

/**
 * Loads the current account's user data from the server for an authorized account; with no
 * account there is nothing to load.
 */
public class RefreshUserDataCmd extends AuthorizedCommandImpl {

    public RefreshUserDataCmd(Context context, MailboxContext mailboxContext) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), new FolderState(mailboxContext.getFolderId()));
        if (mailboxContext.getProfile() != null) {
            addCommand(new GetUserDataCommand(context, new GetUserDataCommand.Params(mailboxContext, null)));
        }
    }
}
