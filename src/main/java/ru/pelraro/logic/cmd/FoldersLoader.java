/*
 * Runs a chain of steps: first the sync of local changes, then the folders request. Once the
 * request returns OK, the folder list is parsed and a StoreFolders step is queued behind it.
 * Parsing happens in onExecuteCommand, which sees each finished step; only an OK MailRequest
 * triggers it, so a failed request queues no store and leaves the stored folders untouched. Folder
 * identity across loads is the server id, and the index records the server's order.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.FolderMatcher;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.sync.SyncCommandBuilder;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Loads the account's folders from the server, authorized, and puts them in place of the stored
 * ones; the result is the store's response with the folders, or the request's failed status. The
 * account's pending local changes go to the server first (as SyncMailsCommand sends them), so that
 * the server's unread counts include them. The inbox's unread count is also the account's (CommonDataManager's
 * setUnreadCount), which the account menu shows.
 */
public class FoldersLoader extends AuthorizedCommandImpl {

    /**
     * Kept because parsing happens after construction and needs the context for CommonDataManager
     * and for the store step.
     */
    private final Context context;
    private final String login;

    public FoldersLoader(Context context, MailboxContext mailboxContext) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        this.context = context;
        this.login = MailboxContextUtil.getLogin(mailboxContext);
        // Added before the request so the pending changes execute first.
        addCommand(SyncCommandBuilder.from(context).buildSyncLocalChanges(mailboxContext));
        addCommand(new MailRequest(context, login, MailboxContextUtil.getFolderState(mailboxContext), "api/v1/folders",
                Collections.<String, String>emptyMap()));
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        // The check on MailRequest lets the results of the sync and store steps pass through
        // without being parsed.
        if (command instanceof MailRequest && NetworkCommand.statusOK(result)) {
            JSONArray array = ((JSONObject) ((CommandStatus<?>) result).getData()).optJSONArray("folders");
            List<MailBoxFolder> folders = new ArrayList<>();
            // A body without "folders" gives an empty list. StoreFolders then deletes every stored
            // folder of the account.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                MailBoxFolder folder = new MailBoxFolder(login, item.optLong("id"), item.optString("name"));
                folder.setUnreadCount(item.optInt("unread"));
                // The index is the position in the server's array, so the third entry gets 2.
                folder.setIndex(i);
                // A folder without "parent" gets -1.
                folder.setParent(item.optLong("parent", -1));
                folder.setAccessRestricted(item.optBoolean("password_protected"));
                folder.setArchive(item.optBoolean("archive"));
                folders.add(folder);
                if (folder.getId() == FolderMatcher.INBOX) {
                    // Set during parsing, before the store step runs, so the account's unread
                    // count changes even if storing later fails.
                    CommonDataManager.from(context).setUnreadCount(context, login, folder.getUnreadMessagesCount());
                }
            }
            // Queued from inside execution, so it runs after the request, with the freshly parsed
            // list.
            addCommand(new StoreFolders(context, login, folders));
        }
        return result;
    }

    /**
     * Makes the account's stored folders match the given list in one transaction: kept folders are
     * updated, new ones created and missing ones deleted. The response lists them in the server's
     * order.
     */
    private static class StoreFolders extends DatabaseCommandBase<List<MailBoxFolder>, MailBoxFolder, Long> {

        private final String login;

        StoreFolders(Context context, String login, List<MailBoxFolder> folders) {
            super(context, MailBoxFolder.class, folders);
            this.login = login;
        }

        @Override
        protected AsyncDbHandler.CommonResponse<MailBoxFolder, Long> request(Dao<MailBoxFolder, Long> dao) throws SQLException {
            // Done in one transaction, so a failing create, update or delete rolls the whole set
            // back to the old folders.
            return TransactionManager.callInTransaction(dao.getConnectionSource(), () -> {
                // A stored folder is updated in place and the gone ones deleted one by one, so that the object cache
                // (and the UI's folder cache) follows without a moment with the folder missing.
                Map<Long, MailBoxFolder> stored = new HashMap<>();
                // Only this account's rows are loaded, so other accounts' folders are untouched.
                // Rows are keyed by server id; if two rows share an id, only the later one is kept
                // in the map, and the earlier one is neither updated nor deleted.
                for (MailBoxFolder old : dao.queryForEq(MailBoxFolder.COL_NAME_ACCOUNT, login)) {
                    stored.put(old.getId(), old);
                }
                List<MailBoxFolder> folders = new ArrayList<>();
                for (MailBoxFolder folder : getParams()) {
                    // Removing a kept folder from the map leaves exactly the folders the server no
                    // longer lists. For example, stored {1, 2, 3} and server [1, 4] give 1
                    // updated, 4 created, and 2 and 3 deleted.
                    MailBoxFolder old = stored.remove(folder.getId());
                    if (old == null) {
                        dao.create(folder);
                        folders.add(folder);
                        continue;
                    }
                    old.setName(folder.getName());
                    old.setUnreadCount(folder.getUnreadMessagesCount());
                    old.setIndex(folder.getIndex());
                    old.setParent(folder.getParent());
                    old.setAccessRestricted(folder.isAccessRestricted());
                    old.setArchive(folder.isArchive());
                    dao.update(old);
                    // Cached under its local id, so readers of the object cache get the updated
                    // object.
                    putInCache(dao, MailBoxFolder.class, old.getLocalId(), old);
                    // The stored object, with its local id, goes into the response in place of the
                    // parsed one.
                    folders.add(old);
                }
                for (MailBoxFolder gone : stored.values()) {
                    dao.delete(gone);
                }
                return new AsyncDbHandler.CommonResponse<>(folders);
            });
        }
    }
}
