/*
 * Deletes every stored send-message row whose account column equals the given login, in a single
 * DELETE statement. The response wraps the number of rows removed, which is zero when the login
 * has none. Rows of other accounts are untouched.
 */
package ru.pelraro.logic.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;

/**
 * Deletes the stored parameters of all letters an account was sending.
 */
public class DeleteAllSendMessageParamsCmdByLogin extends DatabaseCommandBase<String, SendMessagePersistParamsImpl, Long> {

    public DeleteAllSendMessageParamsCmdByLogin(Context context, String login) {
        super(context, SendMessagePersistParamsImpl.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
        DeleteBuilder<SendMessagePersistParamsImpl, Long> delete = dao.deleteBuilder();
        // The where clause is required; without it the DeleteBuilder would delete the whole table.
        delete.where().eq("account", getParams());
        // delete() runs the statement and returns the affected row count.
        return new AsyncDbHandler.CommonResponse<>(delete.delete());
    }
}
