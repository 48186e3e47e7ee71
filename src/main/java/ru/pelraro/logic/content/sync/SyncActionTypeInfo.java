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
 * account; the sync sends them to the kind's path of the mail API.
 */
public enum SyncActionTypeInfo {
    CHANGE_MAIL_FOLDER_MOVE("api/v1/folders/move"),
    CHANGE_MAIL_FOLDER_MARK("api/v1/folders/mark"),
    CHANGE_MAIL_TRANSACTION_CATEGORY("api/v1/messages/transaction_category"),
    CHANGE_MAIL_META_THREAD("api/v1/threads/meta"),
    DROP_MAIL_CATEGORY("api/v1/user/categories"),
    CHANGE_MAIL_SNOOZE("api/v1/messages/snooze"),
    CHANGE_MAIL_MARK("api/v1/messages/mark"),
    CHANGE_MAIL_MOVE("api/v1/messages/move"),
    DELETE_MAIL("api/v1/messages/delete");

    private static final Gson GSON = new Gson();

    private final String path;

    SyncActionTypeInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public AddActionsFactory getAddActionsFactory() {
        return (context, mailboxContext, params) -> new AddPendingSyncActionDbCmd(context,
                new PendingSyncAction(mailboxContext.getProfile().getLogin(), name(), GSON.toJson(params)));
    }

    /** Makes the command that queues one change. */
    public interface AddActionsFactory {
        Command<?, ?> create(Context context, MailboxContext mailboxContext, Object params);
    }
}
