/*
 * Wraps the mail id and the summary text in a MailMessageSummarize at construction, so callers
 * pass plain strings.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessageSummarize;

/**
 * Stores the summary of a mail, replacing the one stored before.
 */
public class SaveMailMessageSummarize extends DatabaseCommandBase<MailMessageSummarize, MailMessageSummarize, String> {

    public SaveMailMessageSummarize(Context context, String mailMessageId, String summarize) {
        super(context, MailMessageSummarize.class, new MailMessageSummarize(mailMessageId, summarize));
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessageSummarize, String> request(Dao<MailMessageSummarize, String> dao) throws SQLException {
        // createOrUpdate inserts when no row has the entity's id and updates that row otherwise.
        // getNumLinesChanged gives the number of rows written.
        return new AsyncDbHandler.CommonResponse<>(dao.createOrUpdate(getParams()).getNumLinesChanged());
    }
}
