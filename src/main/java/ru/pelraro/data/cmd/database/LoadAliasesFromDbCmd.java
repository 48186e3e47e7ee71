/*
 * Runs one query with no condition and no order, so the rows come back in the order the database
 * gives.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.Alias;

/**
 * Reads the stored aliases of every account.
 */
public class LoadAliasesFromDbCmd extends DatabaseCommandBase<Void, Alias, Long> {

    public LoadAliasesFromDbCmd(Context context) {
        super(context, Alias.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<Alias, Long> request(Dao<Alias, Long> dao) throws SQLException {
        // queryForAll gives an empty list, not null, when no alias is stored.
        return new AsyncDbHandler.CommonResponse<>(dao.queryForAll());
    }
}
