package ru.pelraro.logic.search;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.cache.DoubledObjectCache;
import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailMessage;

/**
 * Stores mails found on the server. A mail already stored is replaced, except after a search,
 * whose results leave the stored copy as it is; the response counts the mails written. The mails are one change for
 * the store's observers (an open list reads a server's page once).
 */
public class InsertMailsDbCommand extends DatabaseCommandBase<InsertMailsDbCommand.Params, MailMessage, Long> {

    public InsertMailsDbCommand(Context context, Params params) {
        super(context, MailMessage.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
        return DoubledObjectCache.reportedOnce(dao.getObjectCache(), () -> insert(dao));
    }

    private AsyncDbHandler.CommonResponse<MailMessage, Long> insert(Dao<MailMessage, Long> dao) throws SQLException {
        int written = 0;
        for (MailMessage message : getParams().messages) {
            List<MailMessage> stored = dao.queryBuilder().where().eq("account", new SelectArg(message.getAccountName()))
                    .and().eq("message_id", new SelectArg(message.getId())).query();
            if (!stored.isEmpty()) {
                if (getParams().isAfterSearch) {
                    continue;
                }
                dao.delete(stored);
            }
            written += dao.create(message);
        }
        return new AsyncDbHandler.CommonResponse<>(written);
    }

    public static class Params {
        private final List<MailMessage> messages;
        private final boolean isAfterSearch;

        public Params(List<MailMessage> messages, boolean isAfterSearch) {
            this.messages = messages;
            this.isAfterSearch = isAfterSearch;
        }
    }
}
