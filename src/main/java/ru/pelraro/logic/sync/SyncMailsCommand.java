package ru.pelraro.logic.sync;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.pelraro.data.cmd.server.LoadMailsCommand;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.cmd.LoadMailsParams;
import ru.pelraro.logic.cmd.SyncLocalChangesCommand;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.search.InsertMailsDbCommand;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.FolderState;

/**
 * Brings a page of a folder's mails from the server into the store, authorized: first the account's pending local
 * changes go to the server (SyncLocalChangesCommand), so that the page shows them; then the server's list
 * (LoadMailsCommand) and the database insert of the mails it gave, in place of the store's for that range. The result
 * is the insert's response, or the list's failure. What a folder list asks of the server and what the sync adapter runs.
 */
public class SyncMailsCommand extends AuthorizedCommandImpl {

    private final Context context;
    private final LoadMailsParams<Long> params;

    public SyncMailsCommand(Context context, LoadMailsParams<Long> params) {
        super(context, MailboxContextUtil.getLogin(params.getMailboxContext()), new FolderState(params.getContainerId()));
        this.context = context;
        this.params = params;
        addCommand(SyncCommandBuilder.from(context).buildSyncLocalChanges(params.getMailboxContext()));
    }

    /**
     * The sync of the login's account that a sync request's extras ask for: the page of the folder that they name
     * ("sync_folder_extra", "sync_offset_extra", "sync_limit_extra"; the inbox's first page without them), "force"d or not.
     */
    public SyncMailsCommand(Context context, String login, Bundle extras) {
        this(context, paramsOf(context, login, extras));
    }

    private static LoadMailsParams<Long> paramsOf(Context context, String login, Bundle extras) {
        long folderId = extras.getLong("sync_folder_extra", 0L);
        BaseMailboxContext mailbox = new BaseMailboxContext(new MailboxProfile(login));
        mailbox.setFolder(folderId);
        return new LoadMailsParams<>(mailbox, CommonDataManager.from(context), folderId, extras.getInt("sync_offset_extra", 0),
                extras.getInt("sync_limit_extra", 60), 0L, extras.getBoolean("force"), false, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        if (command instanceof SyncLocalChangesCommand) {
            addCommand(new LoadMailsCommand(context, params));
        } else if (command instanceof LoadMailsCommand && NetworkCommand.statusOK(result)) {
            List<MailMessage> mails = (List<MailMessage>) ((CommandStatus<?>) result).getData();
            addCommand(new InsertMailsDbCommand(context, new InsertMailsDbCommand.Params(mails,
                    MailboxContextUtil.getLogin(params.getMailboxContext()), params.getContainerId(), params.getOffset(), params.getLimit())));
        }
        return result;
    }
}
