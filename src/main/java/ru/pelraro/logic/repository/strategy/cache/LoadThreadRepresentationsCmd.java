package ru.pelraro.logic.repository.strategy.cache;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailThreadRepresentation;

/**
 * Reads the representations of one thread of an account: the thread as each folder shows it.
 */
public class LoadThreadRepresentationsCmd extends DatabaseCommandBase<LoadThreadRepresentationsCmd.Params, MailThreadRepresentation, Long> {

    public LoadThreadRepresentationsCmd(Context context, Params params) {
        super(context, MailThreadRepresentation.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailThreadRepresentation, Long> request(Dao<MailThreadRepresentation, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where()
                .eq("account", new SelectArg(getParams().login)).and().eq("mail_thread", new SelectArg(getParams().threadId)).query());
    }

    public static class Params {
        private final String login;
        private final String threadId;

        public Params(String login, String threadId) {
            this.login = login;
            this.threadId = threadId;
        }
    }
}
