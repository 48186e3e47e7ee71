package ru.pelraro.logic.content.sync;

import android.content.Context;

import com.google.gson.Gson;

import ru.pelraro.data.cmd.database.sync.AddPendingSyncActionDbCmd;
import ru.pelraro.data.entities.PendingSyncAction;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;

/**
 * The kinds of change made here that reach the server at the next sync. Each kind's factory makes
 * the command that queues one change of that kind, its params kept as JSON, for the context's
 * account.
 */
public enum SyncActionTypeInfo {
    CHANGE_MAIL_FOLDER_MOVE,
    CHANGE_MAIL_FOLDER_MARK,
    CHANGE_MAIL_TRANSACTION_CATEGORY,
    CHANGE_MAIL_META_THREAD,
    DROP_MAIL_CATEGORY,
    CHANGE_MAIL_SNOOZE;

    private static final Gson GSON = new Gson();

    public AddActionsFactory getAddActionsFactory() {
        return (context, mailboxContext, params) -> new AddPendingSyncActionDbCmd(context,
                new PendingSyncAction(mailboxContext.getProfile().getLogin(), name(), GSON.toJson(params)));
    }

    /** Makes the command that queues one change. */
    public interface AddActionsFactory {
        Command<?, ?> create(Context context, MailboxContext mailboxContext, Object params);
    }
}
