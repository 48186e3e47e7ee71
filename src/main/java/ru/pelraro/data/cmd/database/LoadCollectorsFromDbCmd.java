/*
 * Runs one query over the collector table with no condition and no sort, so the row order is the
 * database's own.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailboxCollector;

/**
 * Reads the stored mail collectors of every account.
 */
public class LoadCollectorsFromDbCmd extends DatabaseCommandBase<Void, MailboxCollector, Long> {

    public LoadCollectorsFromDbCmd(Context context) {
        super(context, MailboxCollector.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailboxCollector, Long> request(Dao<MailboxCollector, Long> dao) throws SQLException {
        // queryForAll gives an empty list, not null, when no collector is stored.
        return new AsyncDbHandler.CommonResponse<>(dao.queryForAll());
    }
}
