package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;

/**
 * Selects the stored content of the mail of a local id; the item is null when the mail or its
 * content is not stored.
 */
public class SelectMailContentByLocalId extends DatabaseCommandBase<Long, MailMessageContent, Integer> {

    public SelectMailContentByLocalId(Context context, long localId) {
        super(context, MailMessageContent.class, localId);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessageContent, Integer> request(Dao<MailMessageContent, Integer> dao) throws SQLException {
        MailMessage mail = this.<MailMessage, Long>getDao(MailMessage.class).queryForId(getParams());
        return new AsyncDbHandler.CommonResponse<>(mail == null ? null : dao.queryBuilder().where()
                .eq(MailMessageContent.COL_NAME_ACCOUNT, new SelectArg(mail.getAccountName()))
                .and().eq("message_id", new SelectArg(mail.getId())).queryForFirst());
    }
}
