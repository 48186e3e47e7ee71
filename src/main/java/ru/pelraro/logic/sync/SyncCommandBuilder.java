/*
 * Turns LoadMailsParams into RequestSyncCommand objects that ask Android to run the offline
 * authority's sync for an account. Each request carries the sync type, folder, offset and limit in
 * its extras. It also builds the SyncLocalChangesCommand, whose first step selects the mailbox's
 * pending sync actions. The from method returns the DefaultSyncCommandBuilder subclass, so callers
 * also get its periodic-sync scheduling.
 */
package ru.pelraro.logic.sync;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.data.cmd.database.sync.SelectPendingSyncActionsDbCmd;
import ru.pelraro.data.cmd.server.RequestSyncCommand;
import ru.pelraro.logic.cmd.LoadMailsParams;
import ru.pelraro.logic.cmd.SyncLocalChangesCommand;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;

/**
 * Builds the commands that sync an account's mail: each asks the account's sync adapter to sync the
 * params' folder, the web mail ("smart") way or over IMAP.
 */
public class SyncCommandBuilder {

    public static final String AUTHORITY = "com.my.mailbox.offline";

    protected final Context context;

    protected SyncCommandBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SyncCommandBuilder from(Context context) {
        // Callers always receive the subclass, never a plain SyncCommandBuilder.
        return DefaultSyncCommandBuilder.from(context);
    }

    public Command createSyncSmartCommand(LoadMailsParams<Long> params) {
        return createSyncCommand(params, "sync_type_common_mail");
    }

    public Command createSyncMessagesCommand(LoadMailsParams<Long> params) {
        return createSyncCommand(params, "sync_type_imap");
    }

    /**
     * The two public builders differ only in the sync_type_extra value. For example, container 7,
     * offset 0 and limit 60 yield the extras sync_folder_extra=7, sync_offset_extra=0 and
     * sync_limit_extra=60.
     */
    private Command createSyncCommand(LoadMailsParams<Long> params, String type) {
        Bundle extras = new Bundle();
        extras.putString("sync_type_extra", type);
        extras.putLong("sync_folder_extra", params.getContainerId());
        extras.putInt("sync_offset_extra", params.getOffset());
        extras.putInt("sync_limit_extra", params.getLimit());
        // The account is rebuilt from the profile's login with type com.my.mail, so the request
        // reaches only a device account of that name and type.
        Account account = new Account(params.getMailboxContext().getProfile().getLogin(), "com.my.mail");
        RequestSyncCommand.Params syncParams = new RequestSyncCommand.Params(account, AUTHORITY, extras);
        // A forced load asks for an expedited sync; otherwise the system may run the sync later.
        syncParams.setExpedited(params.isForce());
        return new RequestSyncCommand(context, syncParams);
    }

    /**
     * Sends the mailbox's pending local changes to the server, oldest first.
     */
    public SyncLocalChangesCommand buildSyncLocalChanges(MailboxContext mailboxContext) {
        SyncLocalChangesCommand command = new SyncLocalChangesCommand(context, mailboxContext);
        // The select of pending actions is added as the command's first step, before the command
        // is returned.
        command.addCommand(new SelectPendingSyncActionsDbCmd(context, MailboxContextUtil.getLogin(mailboxContext)));
        return command;
    }
}
