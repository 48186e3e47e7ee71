package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.PongUrl;

/**
 * Drops a stored pong address once its ping has been answered.
 */
public class DeletePongUrlCommand extends DatabaseCommandBase<PongUrl, PongUrl, String> {

    public DeletePongUrlCommand(Context context, PongUrl pongUrl) {
        super(context, PongUrl.class, pongUrl);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PongUrl, String> request(Dao<PongUrl, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.delete(getParams()));
    }
}
