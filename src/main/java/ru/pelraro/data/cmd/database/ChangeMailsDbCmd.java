package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.cache.DoubledObjectCache;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.FolderMatcher;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Changes an account's mails in the store: read, unread, moved to a folder or deleted; the folders' unread counts
 * follow in the same transaction. Each changed row goes to the object cache, so the lists that show it hear of it. The response lists the
 * mails that changed (a mail already in the asked state is left out).
 */
public class ChangeMailsDbCmd extends DatabaseCommandBase<ChangeMailsDbCmd.Params, MailMessage, Long> {

    public enum Change { READ, UNREAD, MOVE, DELETE }

    public static class Params {
        private final String account;
        private final String column;
        private final Collection<?> keys;
        private final Change change;
        private final long toFolderId;

        private Params(String account, String column, Collection<?> keys, Change change, long toFolderId) {
            this.account = account;
            this.column = column;
            this.keys = keys;
            this.change = change;
            this.toFolderId = toFolderId;
        }

        /** The mails of these local ids. */
        public static Params byLocalIds(String account, Collection<Long> localIds, Change change) {
            return new Params(account, "_id", localIds, change, -1);
        }

        /** The mails of these server ids; toFolderId is the destination of a move. */
        public static Params byIds(String account, Collection<String> ids, Change change, long toFolderId) {
            return new Params(account, "message_id", ids, change, toFolderId);
        }

        public Change getChange() {
            return change;
        }

        public long getToFolderId() {
            return toFolderId;
        }

        /** Every mail of the folder. */
        public static Params ofFolder(String account, long folderId, Change change) {
            return new Params(account, "folder_id", java.util.Collections.singletonList(folderId), change, -1);
        }
    }

    public ChangeMailsDbCmd(Context context, Params params) {
        super(context, MailMessage.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Long> request(Dao<MailMessage, Long> dao) throws SQLException {
        // the mails and their folders' counts change together, and reach the store's observers as one change
        return DoubledObjectCache.reportedOnce(dao.getObjectCache(),
                () -> TransactionManager.callInTransaction(dao.getConnectionSource(), () -> change(dao)));
    }

    private AsyncDbHandler.CommonResponse<MailMessage, Long> change(Dao<MailMessage, Long> dao) throws SQLException {
        Params params = getParams();
        List<MailMessage> changed = new ArrayList<>();
        Map<Long, Integer> unreadDelta = new HashMap<>();
        if (params.keys.isEmpty()) {
            return new AsyncDbHandler.CommonResponse<>(changed);
        }
        for (MailMessage mail : dao.queryBuilder().where().eq("account", new SelectArg(params.account)).and()
                .in(params.column, params.keys.stream().map(SelectArg::new).toArray()).query()) {
            boolean unread = mail.isUnread();
            long folderId = mail.getFolderId();
            if (params.change == Change.DELETE) {
                dao.delete(mail);
                addDelta(unreadDelta, folderId, unread ? -1 : 0);
                changed.add(mail);
                continue;
            }
            if (params.change == Change.MOVE) {
                if (folderId == params.toFolderId) {
                    continue;
                }
                mail.setFolderId(params.toFolderId);
                addDelta(unreadDelta, folderId, unread ? -1 : 0);
                addDelta(unreadDelta, params.toFolderId, unread ? 1 : 0);
            } else {
                boolean toUnread = params.change == Change.UNREAD;
                if (unread == toUnread) {
                    continue;
                }
                mail.setUnread(toUnread);
                addDelta(unreadDelta, folderId, toUnread ? 1 : -1);
            }
            dao.update(mail);
            putInCache(dao, MailMessage.class, mail.getLocalId(), mail);
            changed.add(mail);
        }
        updateUnreadCounts(params.account, unreadDelta);
        return new AsyncDbHandler.CommonResponse<>(changed);
    }

    private static void addDelta(Map<Long, Integer> deltas, long folderId, int delta) {
        if (delta != 0) {
            Integer before = deltas.get(folderId);
            deltas.put(folderId, (before == null ? 0 : before) + delta);
        }
    }

    private void updateUnreadCounts(String account, Map<Long, Integer> deltas) throws SQLException {
        Dao<MailBoxFolder, Long> folders = getDao(MailBoxFolder.class);
        for (Map.Entry<Long, Integer> delta : deltas.entrySet()) {
            MailBoxFolder folder = folders.queryBuilder().where().eq(MailBoxFolder.COL_NAME_ACCOUNT, new SelectArg(account)).and()
                    .eq("server_id", new SelectArg(delta.getKey())).queryForFirst();
            if (folder != null) {
                folder.setUnreadCount(Math.max(0, folder.getUnreadMessagesCount() + delta.getValue()));
                folders.update(folder);
                putInCache(folders, MailBoxFolder.class, folder.getLocalId(), folder);
                if (delta.getKey() == FolderMatcher.INBOX) {
                    CommonDataManager.from(getContext()).setUnreadCount(getContext(), account, folder.getUnreadMessagesCount());
                }
            }
        }
    }
}
