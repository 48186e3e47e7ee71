package ru.pelraro.logic.search;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ru.pelraro.data.cache.DoubledObjectCache;
import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailMessage;

/**
 * Stores mails found on the server. A mail already stored is replaced under its local id, except after a search,
 * whose results leave the stored copy as it is; the response counts the mails written. A folder's page from the server
 * replaces what the store held for its range: the folder's mails dated within the page (from the newest on for the
 * first page, down to the oldest for the last, shorter one). The mails are one change for the store's observers (an
 * open list reads a server's page once).
 */
public class InsertMailsDbCommand extends DatabaseCommandBase<InsertMailsDbCommand.Params, MailMessage, Long> {

    private static final Comparator<MailMessage> BY_DATE = Comparator.comparing(MailMessage::getDate);

    public InsertMailsDbCommand(Context context, Params params) {
        super(context, MailMessage.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
        return DoubledObjectCache.reportedOnce(dao.getObjectCache(), () -> insert(dao));
    }

    private AsyncDbHandler.CommonResponse<MailMessage, Long> insert(Dao<MailMessage, Long> dao) throws SQLException {
        Params params = getParams();
        if (params.login != null && (params.offset == 0 || !params.messages.isEmpty())) {
            QueryBuilder<MailMessage, Long> range = dao.queryBuilder();
            Where<MailMessage, Long> where = range.where().eq("account", new SelectArg(params.login))
                    .and().eq("folder_id", new SelectArg(params.folderId));
            if (params.offset > 0) {
                where.and().le("date", new SelectArg(Collections.max(params.messages, BY_DATE).getDate()));
            }
            if (params.messages.size() >= params.limit) {
                where.and().ge("date", new SelectArg(Collections.min(params.messages, BY_DATE).getDate()));
            }
            // deleted through the store's object cache, so that an open list hears of it; the page's own mails are
            // replaced below under their local ids, which the screens that hold them change them by
            Set<String> paged = params.messages.stream().map(MailMessage::getId).collect(Collectors.toSet());
            List<MailMessage> gone = range.query().stream().filter(mail -> !paged.contains(mail.getId())).collect(Collectors.toList());
            if (!gone.isEmpty()) {
                dao.delete(gone);
            }
        }
        int written = 0;
        for (MailMessage message : getParams().messages) {
            List<MailMessage> stored = dao.queryBuilder().where().eq("account", new SelectArg(message.getAccountName()))
                    .and().eq("message_id", new SelectArg(message.getId())).query();
            if (!stored.isEmpty()) {
                if (getParams().isAfterSearch) {
                    continue;
                }
                message.setLocalId(stored.get(0).getLocalId());
                written += dao.update(message);
                putInCache(dao, MailMessage.class, message.getLocalId(), message);
                continue;
            }
            written += dao.create(message);
        }
        return new AsyncDbHandler.CommonResponse<>(written);
    }

    public static class Params {
        private final List<MailMessage> messages;
        private final boolean isAfterSearch;

        private final String login;
        private final long folderId;
        private final int offset;
        private final int limit;

        public Params(List<MailMessage> messages, boolean isAfterSearch) {
            this(messages, isAfterSearch, null, 0L, 0, 0);
        }

        /** A page of the login's folder from the server: offset and limit as the server was asked. */
        public Params(List<MailMessage> messages, String login, long folderId, int offset, int limit) {
            this(messages, false, login, folderId, offset, limit);
        }

        private Params(List<MailMessage> messages, boolean isAfterSearch, String login, long folderId, int offset, int limit) {
            this.messages = messages;
            this.isAfterSearch = isAfterSearch;
            this.login = login;
            this.folderId = folderId;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
