/*
 * Queries the store for the MailThreadRepresentation rows whose account column equals the params'
 * login and whose mail_thread column is one of the params' thread ids, and wraps the list in a
 * CommonResponse. The Params object is fixed at construction, and request reads it through
 * getParams().
 */
package ru.pelraro.logic.repository.strategy.cache;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailThreadRepresentation;

/**
 * Reads the representations of threads of an account: each thread as each folder shows it.
 */
public class LoadThreadRepresentationsCmd extends DatabaseCommandBase<LoadThreadRepresentationsCmd.Params, MailThreadRepresentation, Long> {

    public LoadThreadRepresentationsCmd(Context context, Params params) {
        super(context, MailThreadRepresentation.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailThreadRepresentation, Long> request(Dao<MailThreadRepresentation, Long> dao) throws SQLException {
        // The login is bound through a SelectArg as a query argument rather than written into the
        // SQL text; the thread ids are matched with an IN clause.
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where()
                .eq("account", new SelectArg(getParams().login)).and().in("mail_thread", getParams().threadIds).query());
    }

    public static class Params {
        private final String login;
        private final Collection<?> threadIds;

        public Params(String login, String threadId) {
            // The single-id constructor wraps its id in a one-element list, so one thread is
            // queried like a batch of one.
            this(login, Collections.singletonList(threadId));
        }

        public Params(String login, Collection<?> threadIds) {
            this.login = login;
            this.threadIds = threadIds;
        }
    }
}
