package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessage;

/**
 * Reads the stored header of a mail by its local id; the item is null when none is stored.
 */
public class LoadMailByLocalIdDbCmd extends DatabaseCommandBase<Long, MailMessage, Long> {

    public LoadMailByLocalIdDbCmd(Context context, long localId) {
        super(context, MailMessage.class, localId);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryForId(getParams()));
    }
}
