package ru.pelraro.logic.cmd;

import android.content.Context;

import ru.pelraro.data.cmd.server.UserEditCommand;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Runs a change of the account's settings authorized: sent again once the token is refreshed.
 */
public class UserEditCmd extends AuthorizedCommandImpl {

    public UserEditCmd(Context context, MailboxContext mailboxContext, UserEditCommand command) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        addCommand(command);
    }
}
