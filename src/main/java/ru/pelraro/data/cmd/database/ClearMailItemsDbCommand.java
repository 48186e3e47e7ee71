package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.util.ReferenceRepoFactory;

/**
 * Deletes an account's stored mail: headers, contents, threads and their representations; the
 * count is that of deleted headers.
 */
public class ClearMailItemsDbCommand extends DatabaseCommandBase<String, MailMessage, Long> {

    public ClearMailItemsDbCommand(Context context, String account, ReferenceRepoFactory repoFactory) {
        super(context, MailMessage.class, account);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
        deleteOfAccount(getDao(MailMessageContent.class));
        deleteOfAccount(getDao(MailThread.class));
        deleteOfAccount(getDao(MailThreadRepresentation.class));
        return new AsyncDbHandler.CommonResponse<>(deleteOfAccount(dao));
    }

    private <E> int deleteOfAccount(Dao<E, ?> dao) throws SQLException {
        DeleteBuilder<E, ?> delete = dao.deleteBuilder();
        delete.where().eq("account", new SelectArg(getParams()));
        return delete.delete();
    }
}
