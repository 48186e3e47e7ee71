/*
 * Replaces by deleting first and inserting second. Every stored row with the same account and
 * message id is removed, however many there are, before the new content is written.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessageContent;

/**
 * Stores the content of an account's mail; a content stored before for the same mail is replaced.
 */
public class SaveMailContentDbCmd extends DatabaseCommandBase<MailMessageContent, MailMessageContent, Integer> {

    public SaveMailContentDbCmd(Context context, MailMessageContent content) {
        super(context, MailMessageContent.class, content);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessageContent, Integer> request(Dao<MailMessageContent, Integer> dao) throws SQLException {
        // The delete must come before create. In the other order, the new row would match the same
        // condition and be deleted as well.
        DeleteBuilder<MailMessageContent, Integer> delete = dao.deleteBuilder();
        delete.where().eq(MailMessageContent.COL_NAME_ACCOUNT, new SelectArg(getParams().getAccount()))
                .and().eq("message_id", new SelectArg(getParams().getId()));
        delete.delete();
        // The count is the one create returns, the rows inserted, not the number of rows deleted.
        return new AsyncDbHandler.CommonResponse<>(dao.create(getParams()));
    }
}
