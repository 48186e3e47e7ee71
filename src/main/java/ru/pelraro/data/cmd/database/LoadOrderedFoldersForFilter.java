/*
 * Uses the same account filter as the other folder loads, but the caller picks the sort column.
 * The order is always ascending.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * Reads the folders of an account for choosing a mail filter's folder, ordered by the given
 * column.
 */
public class LoadOrderedFoldersForFilter extends DatabaseCommandBase<String, MailBoxFolder, Long> {

    /**
     * The column name goes into orderBy exactly as given, so it must name a column of the folder
     * table. Only the login is bound through SelectArg.
     */
    private final String orderColumn;

    public LoadOrderedFoldersForFilter(Context context, String login, String orderColumn) {
        super(context, MailBoxFolder.class, login);
        this.orderColumn = orderColumn;
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailBoxFolder, Long> request(Dao<MailBoxFolder, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().orderBy(orderColumn, true)
                .where().eq(MailBoxFolder.COL_NAME_ACCOUNT, new SelectArg(getParams())).query());
    }
}
