package ru.pelraro.logic.repository;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.logic.cmd.LoadMailsParams;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.OnAuthorizedCommandCompleted;
import ru.pelraro.logic.content.VirtualFoldersContainer;
import ru.pelraro.logic.content.impl.AccessorFactory;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.logic.sync.SyncMailsCommand;

/**
 * The mail-list repositories over the mail store: the active account's mails, newest first, of a
 * folder (all mail shows all of them, "with attachments" those that carry files), with a server id, or whose subject holds a search's
 * text. Web and IMAP mails lie in the same table, so both folder repositories read it alike.
 * Without the cache, a folder's page is also asked of the server (SyncMailsCommand): the store
 * answers at once, and the server's mails reach the list when their insert changes the store; a refused session
 * goes to the load's holder (OnAuthorizedCommandCompleted).
 */
public class MailEntityRepositoryFactoryImpl implements MailEntityRepositoryFactory {

    private final Context context;
    private final DataManager dataManager;
    private final AccessorFactory accessorFactory;

    public MailEntityRepositoryFactoryImpl(Context context, DataManager dataManager, AccessorFactory accessorFactory) {
        this.context = context.getApplicationContext();
        this.dataManager = dataManager;
        this.accessorFactory = accessorFactory;
    }

    @Override
    public MailEntityRepository<Long> getFolderRepository() {
        return new MessagesRepository<Long>() {
            @Override
            void filter(Where<MailMessage, Long> where, Long folderId) throws SQLException {
                if (folderId != null && !VirtualFoldersContainer.isVirtualFolderId(folderId)) {
                    where.and().eq("folder_id", folderId);
                } else if (folderId != null && folderId == VirtualFoldersContainer.ATTACHMENTS_SEARCH) {
                    where.and().gt("attach_count", 0);
                }
            }

            @Override
            void requestServer(AccessCallBackHolder holder, String login, Long folderId, int offset, int limit, boolean preview) {
                if (folderId != null && !VirtualFoldersContainer.isVirtualFolderId(folderId)) {
                    BaseMailboxContext mailbox = new BaseMailboxContext(new MailboxProfile(login));
                    mailbox.setFolder(folderId);
                    dataManager.submitRequest(new SyncMailsCommand(context, new LoadMailsParams<>(mailbox, dataManager, folderId, offset, limit, 0L, false, preview, false)),
                            new OnAuthorizedCommandCompleted(holder, mailbox.getProfile(), dataManager));
                }
            }
        };
    }

    @Override
    public MailEntityRepository<Long> getImapFolderRepository() {
        return getFolderRepository();
    }

    @Override
    public MailEntityRepository<String> getStringIdRepository() {
        return new MessagesRepository<String>() {
            @Override
            void filter(Where<MailMessage, Long> where, String id) throws SQLException {
                where.and().eq("message_id", new SelectArg(id));
            }
        };
    }

    @Override
    public MailEntityRepository<MailboxSearch> getSearchRepository() {
        return new MessagesRepository<MailboxSearch>() {
            @Override
            void filter(Where<MailMessage, Long> where, MailboxSearch search) throws SQLException {
                where.and().like("subject", new SelectArg("%" + search.getQuery() + "%"));
            }
        };
    }

    private abstract class MessagesRepository<T> implements MailEntityRepository<T> {

        abstract void filter(Where<MailMessage, Long> where, T key) throws SQLException;

        /** Asks the server for the page, whose answer goes into the store; only a folder's list asks. */
        void requestServer(AccessCallBackHolder holder, String login, T key, int offset, int limit, boolean preview) {
        }

        /** A failed read gives an empty page. */
        @Override
        public List<MailListItem> load(AccessCallBackHolder holder, T key, int offset, int limit, boolean preview, boolean useCache) {
            String login = accessorFactory.getAuthorizedLogin();
            if (!useCache) {
                requestServer(holder, login, key, offset, limit, preview);
            }
            try {
                Dao<MailMessage, Long> dao = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY).getDao(MailMessage.class);
                QueryBuilder<MailMessage, Long> query = dao.queryBuilder();
                Where<MailMessage, Long> where = query.where().eq("account", new SelectArg(login));
                filter(where, key);
                return new ArrayList<>(query.orderBy("date", false).offset((long) offset).limit((long) limit).query());
            } catch (SQLException e) {
                return new ArrayList<>();
            }
        }
    }
}
