/*
 * Selects the pending sync actions stored for one login.
 */
package ru.pelraro.data.cmd.database.sync;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.PendingSyncAction;

/**
 * Loads an account's changes that the server has not been told of yet, oldest first.
 */
public class SelectPendingSyncActionsDbCmd extends DatabaseCommandBase<String, PendingSyncAction, Long> {

    public SelectPendingSyncActionsDbCmd(Context context, String login) {
        super(context, PendingSyncAction.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PendingSyncAction, Long> request(Dao<PendingSyncAction, Long> dao) throws SQLException {
        // Rows match on the "account" column, with the login bound as an argument, and are sorted
        // by "_id" ascending. A login with no rows gives an empty list.
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().orderBy("_id", true)
                .where().eq("account", new SelectArg(getParams())).query());
    }
}
