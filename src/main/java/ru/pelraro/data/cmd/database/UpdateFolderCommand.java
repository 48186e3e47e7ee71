/*
 * Only updates existing rows: a folder with no stored row is not inserted.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * Stores a changed folder; the count is that of updated rows.
 */
public class UpdateFolderCommand extends DatabaseCommandBase<MailBoxFolder, MailBoxFolder, Long> {

    public UpdateFolderCommand(Context context, MailBoxFolder folder) {
        super(context, MailBoxFolder.class, folder);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailBoxFolder, Long> request(Dao<MailBoxFolder, Long> dao) throws SQLException {
        // dao.update matches the row by the folder's id and writes its other fields. The result is
        // 0 when no row matches.
        return new AsyncDbHandler.CommonResponse<>(dao.update(getParams()));
    }
}
