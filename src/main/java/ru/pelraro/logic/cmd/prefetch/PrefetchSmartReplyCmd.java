/*
 * Prefetches smart replies for the account's unread mail of the past 24 hours. The group starts
 * with a single database query. When that query finishes with an OK status, onExecuteCommand
 * queues one LoadSmartReplyCmd per message found. The cutoff is fixed at construction: if the
 * TimeProvider says 100,000,000 ms, the query keeps messages dated at or after 13,600,000 ms.
 */
package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.cmd.server.LoadSmartReplyCmd;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.utils.TimeProvider;

/**
 * Loads ahead the smart replies of the account's unread letters of the last day, so that they are
 * at hand when a letter is opened.
 */
public class PrefetchSmartReplyCmd extends CommandGroup<Object> {

    /**
     * The context and mailbox context are kept only to build the LoadSmartReplyCmd commands once
     * the query returns.
     */
    private final Context context;
    private final MailboxContext mailboxContext;

    public PrefetchSmartReplyCmd(Context context, MailboxContext mailboxContext, TimeProvider timeProvider) {
        this.context = context;
        this.mailboxContext = mailboxContext;
        // TimeUnit.DAYS.toMillis(1) is 86,400,000 ms; the TimeProvider is used instead of the
        // system clock, and only at construction time.
        addCommand(new SelectRecentUnread(context, mailboxContext.getProfile().getLogin(),
                timeProvider.getCurrentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        // The base class runs the command first; only afterwards does the group inspect the
        // result.
        Object result = super.onExecuteCommand(command, selector);
        // A failed or non-OK query adds nothing, so the group ends without network calls; an empty
        // list likewise adds none.
        if (command instanceof SelectRecentUnread && DatabaseCommandBase.statusOK(result)) {
            for (MailMessage message : ((SelectRecentUnread) command).getResult().getList()) {
                addCommand(new LoadSmartReplyCmd(context, mailboxContext, message.getId()));
            }
        }
        return result;
    }

    /**
     * Selects the rows of this login that are unread and dated no earlier than the cutoff passed
     * as the command's parameter.
     */
    private static class SelectRecentUnread extends DatabaseCommandBase<Long, MailMessage, Long> {

        private final String login;

        SelectRecentUnread(Context context, String login, long since) {
            super(context, MailMessage.class, since);
            this.login = login;
        }

        @Override
        protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
            // All three conditions are joined with AND; getParams() is the cutoff in epoch
            // milliseconds, turned into a Date for the date column.
            return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where().eq("account", login).and()
                    .eq("unread", true).and().ge("date", new java.util.Date(getParams())).query());
        }
    }
}
