package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * Reads the folders of an account, in their index order; through the object cache they reach the
 * UI cache.
 */
public class LoadFolders extends DatabaseCommandBase<String, MailBoxFolder, Long> {

    public LoadFolders(Context context, String login) {
        super(context, MailBoxFolder.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailBoxFolder, Long> request(Dao<MailBoxFolder, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().orderBy(MailBoxFolder.COL_NAME_INDEX, true)
                .where().eq(MailBoxFolder.COL_NAME_ACCOUNT, getParams()).query());
    }
}
