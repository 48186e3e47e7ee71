package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailThread;

/**
 * Reads a thread of an account by its id; through the object cache it reaches the UI cache.
 */
public class LoadThread extends DatabaseCommandBase<AccountAndIdParams<String>, MailThread, String> {

    public LoadThread(Context context, AccountAndIdParams<String> params) {
        super(context, MailThread.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailThread, String> request(Dao<MailThread, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where().eq("thread_id", getParams().getId())
                .and().eq("account", getParams().getAccount()).queryForFirst());
    }
}
