package ru.pelraro.data.cmd.database.sync;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.PendingSyncAction;

/**
 * Queues a change made here for the next sync with the server; the response holds the stored
 * action.
 */
public class AddPendingSyncActionDbCmd extends DatabaseCommandBase<PendingSyncAction, PendingSyncAction, Long> {

    public AddPendingSyncActionDbCmd(Context context, PendingSyncAction action) {
        super(context, PendingSyncAction.class, action);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PendingSyncAction, Long> request(Dao<PendingSyncAction, Long> dao) throws SQLException {
        dao.create(getParams());
        return new AsyncDbHandler.CommonResponse<>(getParams());
    }
}
