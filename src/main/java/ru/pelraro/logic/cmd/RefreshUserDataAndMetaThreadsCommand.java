/*
 * Chains a local meta-thread sync after a successful user-data request. The constructor queues
 * GetUserDataCommand. As each queued command finishes, onExecuteCommand checks its result. When
 * the user data came back OK, it queues a SyncLocalMetaThreadOptionCommand built from the answer's
 * email, meta-thread flag and folders.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import ru.pelraro.data.cmd.server.GetUserDataCommand;
import ru.pelraro.data.cmd.server.GetUserDataResult;
import ru.pelraro.logic.cmd.metathreads.SyncLocalMetaThreadOptionCommand;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.DependentStatusCmd;

/**
 * Loads the account's user data, authorized, and stores its meta-thread option locally; the
 * result is the user data request's status.
 */
public class RefreshUserDataAndMetaThreadsCommand extends DependentStatusCmd {

    private final Context context;

    public RefreshUserDataAndMetaThreadsCommand(Context context, MailboxContext mailboxContext) {
        super(context, GetUserDataCommand.class, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        this.context = context;
        addCommand(new GetUserDataCommand(context, new GetUserDataCommand.Params(mailboxContext, null)));
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        // The sync is added only for a GetUserDataCommand with an OK status. A failed request adds
        // nothing, and so does the sync command's own completion, so syncs never queue one
        // another.
        if (command instanceof GetUserDataCommand && NetworkCommand.statusOK(result)) {
            // This cast relies on an OK status of GetUserDataCommand carrying a GetUserDataResult
            // as its data.
            GetUserDataResult data = (GetUserDataResult) ((CommandStatus<?>) result).getData();
            addCommand(new SyncLocalMetaThreadOptionCommand(context, new SyncLocalMetaThreadOptionCommand.Params(
                    data.getEmail(), data.isMetaThreadsEnabled(), data.getMetaThreadFolders())));
        }
        // The status is returned as it came, so queuing the sync does not change what the parent
        // records for this command.
        return result;
    }
}
