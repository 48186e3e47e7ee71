/*
 * Filters the mails on account and folder id and sorts them by date, so the latest mail comes
 * first.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessage;

/**
 * The mails of an account's folder in the store, newest first.
 */
public class LoadFolderMailsDbCmd extends DatabaseCommandBase<AccountAndIdParams<Long>, MailMessage, Long> {

    public LoadFolderMailsDbCmd(Context context, AccountAndIdParams<Long> params) {
        super(context, MailMessage.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
        // orderBy with false means descending. SelectArg binds the account and folder id as
        // statement parameters instead of writing them into the SQL text. When nothing matches,
        // the result is an empty list.
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().orderBy("date", false).where()
                .eq("account", new SelectArg(getParams().getAccount())).and().eq("folder_id", new SelectArg(getParams().getId())).query());
    }
}
