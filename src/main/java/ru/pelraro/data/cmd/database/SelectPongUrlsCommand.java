package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.PongUrl;

/**
 * Reads the stored addresses that the server's pings are to be answered on.
 */
public class SelectPongUrlsCommand extends DatabaseCommandBase<Void, PongUrl, String> {

    public SelectPongUrlsCommand(Context context) {
        super(context, PongUrl.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PongUrl, String> request(Dao<PongUrl, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryForAll());
    }
}
