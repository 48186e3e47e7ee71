/*
 * Deletes the stored row of one pending sync action and returns the number of rows removed.
 */
package ru.pelraro.data.cmd.database.sync;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.PendingSyncAction;

/**
 * Drops one change once the server has been told of it.
 */
public class DeletePendingSyncActionDbCmd extends DatabaseCommandBase<PendingSyncAction, PendingSyncAction, Long> {

    public DeletePendingSyncActionDbCmd(Context context, PendingSyncAction action) {
        super(context, PendingSyncAction.class, action);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PendingSyncAction, Long> request(Dao<PendingSyncAction, Long> dao) throws SQLException {
        // ORMLite deletes by the entity's id, so the count is 1 when the row existed and 0 when it
        // was already gone.
        return new AsyncDbHandler.CommonResponse<>(dao.delete(getParams()));
    }
}
