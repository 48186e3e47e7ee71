package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.cmd.database.sync.DeletePendingSyncActionDbCmd;
import ru.pelraro.data.cmd.database.sync.SelectPendingSyncActionsDbCmd;
import ru.pelraro.data.entities.PendingSyncAction;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.logic.content.sync.SyncActionTypeInfo;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.FolderState;

/**
 * Sends a mailbox's pending local changes to the server one after another, authorized: the sync
 * command builder adds the load of the pending changes; each change goes, with its JSON params, to
 * its kind's path and is dropped once sent. A change the server did not take stops the sync, and it
 * and the later ones wait for the next sync; the result is then that request's status.
 */
public class SyncLocalChangesCommand extends AuthorizedCommandImpl {

    private final Context context;
    private final String login;
    private final FolderState folderState;
    private final Deque<PendingSyncAction> pending = new ArrayDeque<>();

    public SyncLocalChangesCommand(Context context, MailboxContext mailboxContext) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        this.context = context;
        this.login = MailboxContextUtil.getLogin(mailboxContext);
        this.folderState = MailboxContextUtil.getFolderState(mailboxContext);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        if (command instanceof SelectPendingSyncActionsDbCmd && DatabaseCommandBase.statusOK(result)) {
            pending.addAll(((AsyncDbHandler.CommonResponse<PendingSyncAction, Long>) result).getList());
            sendNext();
        } else if (command instanceof MailRequest && NetworkCommand.statusOK(result)) {
            addCommand(new DeletePendingSyncActionDbCmd(context, pending.poll()));
            sendNext();
        }
        return result;
    }

    private void sendNext() {
        PendingSyncAction action = pending.peek();
        if (action != null) {
            addCommand(new MailRequest(context, login, folderState, SyncActionTypeInfo.valueOf(action.getType()).getPath(),
                    Collections.singletonMap("params", action.getParams())));
        }
    }
}
