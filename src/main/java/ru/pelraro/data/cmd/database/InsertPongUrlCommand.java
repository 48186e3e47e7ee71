package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.PongUrl;

/**
 * Stores an address to answer the server's ping on; one already stored is kept once.
 */
public class InsertPongUrlCommand extends DatabaseCommandBase<PongUrl, PongUrl, String> {

    public InsertPongUrlCommand(Context context, PongUrl pongUrl) {
        super(context, PongUrl.class, pongUrl);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PongUrl, String> request(Dao<PongUrl, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.createOrUpdate(getParams()).getNumLinesChanged());
    }
}
