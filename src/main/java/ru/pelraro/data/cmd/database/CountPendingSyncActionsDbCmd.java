package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.PendingSyncAction;

/**
 * Counts an account's changes that the server has not been told of yet.
 */
public class CountPendingSyncActionsDbCmd extends DatabaseCommandBase<String, PendingSyncAction, Long> {

    public CountPendingSyncActionsDbCmd(Context context, String login) {
        super(context, PendingSyncAction.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PendingSyncAction, Long> request(Dao<PendingSyncAction, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>((int) dao.queryBuilder().where().eq("account", new SelectArg(getParams())).countOf());
    }
}
