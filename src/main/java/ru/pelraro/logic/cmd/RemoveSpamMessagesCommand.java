package ru.pelraro.logic.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Marks letters as spam on the server (from an unsubscribe or not), authorized, then deletes the
 * first few of them from the store; the result is the store's response, or the request's status.
 */
public class RemoveSpamMessagesCommand extends AuthorizedCommandImpl {

    private final Context context;
    private final String login;
    private final List<?> firstFewToDelete;

    public RemoveSpamMessagesCommand(Context context, MailboxContext mailboxContext, List<?> spamIds, List<?> firstFewToDelete,
            boolean isFromUnsubscribe) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        this.context = context;
        this.login = MailboxContextUtil.getLogin(mailboxContext);
        this.firstFewToDelete = firstFewToDelete;
        Map<String, String> params = new HashMap<>();
        params.put("ids", TextUtils.join(",", spamIds));
        params.put("unsubscribe", String.valueOf(isFromUnsubscribe));
        addCommand(new MailRequest(context, login, MailboxContextUtil.getFolderState(mailboxContext), "api/v1/messages/spam", params));
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        if (command instanceof MailRequest && NetworkCommand.statusOK(result)) {
            addCommand(new DeleteMessages(context, login, firstFewToDelete));
        }
        return result;
    }

    private static class DeleteMessages extends DatabaseCommandBase<List<?>, MailMessage, Long> {

        private final String login;

        DeleteMessages(Context context, String login, List<?> ids) {
            super(context, MailMessage.class, ids);
            this.login = login;
        }

        @Override
        protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
            List<MailMessage> spam = dao.queryBuilder().where().eq("account", new SelectArg(login)).and()
                    .in("message_id", getParams().stream().map(SelectArg::new).toArray()).query();
            // deleted through the store's object cache, so that an open list hears of it
            return new AsyncDbHandler.CommonResponse<>(spam.isEmpty() ? 0 : dao.delete(spam));
        }
    }
}
