package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import ru.pelraro.data.entities.LocalNotificationFilter;

/**
 * Mutes or unmutes the notifications of an account's mail from one sender: disabling adds a
 * filter, enabling removes it.
 */
public class ChangeLocalNotificationFilterDbCmd extends DatabaseCommandBase<ChangeLocalNotificationFilterDbCmd.Params, LocalNotificationFilter, Integer> {

    public ChangeLocalNotificationFilterDbCmd(Context context, Params params) {
        super(context, LocalNotificationFilter.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<LocalNotificationFilter, Integer> request(Dao<LocalNotificationFilter, Integer> dao) throws SQLException {
        DeleteBuilder<LocalNotificationFilter, Integer> delete = dao.deleteBuilder();
        delete.where().eq(LocalNotificationFilter.COL_NAME_ACCOUNT, getParams().login)
                .and().eq(LocalNotificationFilter.COL_NAME_SENDER, getParams().sender);
        int count = delete.delete();
        if (!getParams().enable) {
            count = dao.create(new LocalNotificationFilter(getParams().login, getParams().sender));
        }
        return new AsyncDbHandler.CommonResponse<>(count);
    }

    public static class Params {

        private final String login;
        private final String sender;
        private final boolean enable;

        public Params(String login, String sender, boolean enable) {
            this.login = login;
            this.sender = sender;
            this.enable = enable;
        }
    }
}
