/*
 * Both conditions must hold, so a row with the same message id under another account is not
 * returned.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessage;

/**
 * Reads the header of an account's mail by the mail's id.
 */
public class LoadMessageDbCmd extends DatabaseCommandBase<AccountAndIdParams<String>, MailMessage, Long> {

    public LoadMessageDbCmd(Context context, AccountAndIdParams<String> params) {
        super(context, MailMessage.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
        // query gives a list, which is empty when nothing matches, rather than a single header.
        // The id and the account are bound through SelectArg.
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where().eq("message_id", new SelectArg(getParams().getId()))
                .and().eq("account", new SelectArg(getParams().getAccount())).query());
    }
}
