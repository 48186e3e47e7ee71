package ru.pelraro.data.cmd.database.sync;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.PendingSyncAction;

/**
 * Drops every change of an account that the server has not been told of, as at logout; the count
 * is that of dropped changes.
 */
public class DeleteAllPendingSyncActionDbCmd extends DatabaseCommandBase<String, PendingSyncAction, Long> {

    public DeleteAllPendingSyncActionDbCmd(Context context, String login) {
        super(context, PendingSyncAction.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PendingSyncAction, Long> request(Dao<PendingSyncAction, Long> dao) throws SQLException {
        DeleteBuilder<PendingSyncAction, Long> delete = dao.deleteBuilder();
        delete.where().eq("account", new SelectArg(getParams()));
        return new AsyncDbHandler.CommonResponse<>(delete.delete());
    }
}
