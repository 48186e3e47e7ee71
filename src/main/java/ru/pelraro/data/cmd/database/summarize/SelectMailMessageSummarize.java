/*
 * Looks up a mail's summary row by the message id given as the parameter and returns its text. It
 * runs on the executor the selector gives for "DATABASE".
 */
package ru.pelraro.data.cmd.database.summarize;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.MailMessageSummarize;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Reads the stored summary text of a mail; a mail without one fails with NOT_FOUND.
 */
public class SelectMailMessageSummarize extends Command<String, AsyncDbHandler.CommonResponse<String, String>> {

    private final Context context;

    public SelectMailMessageSummarize(Context context, String messageId) {
        super(messageId);
        // Only the application context is kept, so the command keeps no reference to the context
        // it was given.
        this.context = context.getApplicationContext();
    }

    @Override
    protected AsyncDbHandler.CommonResponse<String, String> onExecute(ExecutorSelector selector) {
        try {
            Dao<MailMessageSummarize, String> dao = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY)
                    .getDao(MailMessageSummarize.class);
            // queryForId gives null when no row has this message id.
            MailMessageSummarize summarize = dao.queryForId(getParams());
            // A missing summary comes back as a response carrying an exception instead of being
            // thrown, so callers handle it the same way as a database error.
            return summarize != null ? new AsyncDbHandler.CommonResponse<>(summarize.getSummarize())
                    : new AsyncDbHandler.CommonResponse<>(new SQLException("NOT_FOUND: no summary of " + getParams()));
        } catch (SQLException e) {
            // Failures in getting the DAO or in the query also become an error response.
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
