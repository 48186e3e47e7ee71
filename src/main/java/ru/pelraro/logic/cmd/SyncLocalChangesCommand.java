package ru.pelraro.logic.cmd;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Sends a mailbox's pending local changes to the server one after another, authorized; the sync
 * command builder adds the commands of the pending changes.
 */
public class SyncLocalChangesCommand extends AuthorizedCommandImpl {

    public SyncLocalChangesCommand(Context context, MailboxContext mailboxContext) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
    }
}
