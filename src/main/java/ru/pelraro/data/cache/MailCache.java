/*
 * Builds one object cache per mail entity class and registers each under its class, so the base
 * cache routes the handler's operations to it. It then turns the sets of changed or cleared
 * classes into content-uri notifications. Headers are also found by an account/id key, folders are
 * held per account, and thread representations are found by an account, folder and thread key; the
 * threads and accounts caches have no index.
 */
package ru.pelraro.data.cache;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.pelraro.data.dao.ResourceObservable;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.BaseMailboxContext;

/**
 * The UI's cache of the mail data: accounts, folders, mail headers, threads and their list
 * representations, kept by the database's object cache. Changes are told to the observers of the
 * data manager as changes of the classes' content uris.
 */
public class MailCache extends UpdatableIndexedObjectsCache {

    public static class MailHeadersCache extends ObjectsCache<MailMessage> {

        MailHeadersCache() {
            // The key is the account name, a slash and the message id, so "user" and "42" give
            // "user/42"; getMessage must build the same string.
            super(new IndexHolder<>(message -> message.getAccountName() + "/" + message.getId()));
        }

        public MailMessage getMessage(String login, String messageId) {
            return getByIndex(login + "/" + messageId);
        }
    }

    public static class MailThreadsCache extends ObjectsCache<MailThread> {

        MailThreadsCache() {
            super(null);
        }

        /**
         * A plain lookup by cache id: it finds the thread only when threadId equals the id it was
         * put under.
         */
        public MailThread getById(String threadId) {
            return get(threadId);
        }
    }

    private final ResourceObservable observable;
    private final ObjectsCache<MailboxProfile> accountsCache = new ObjectsCache<>(null);
    private final BufferedPerAccountCache<MailBoxFolder> foldersCache;
    private final MailHeadersCache mailHeadersCache = new MailHeadersCache();
    private final MailThreadsCache mailThreadsCache = new MailThreadsCache();
    /**
     * Indexed by account, folder id and thread joined with slashes; the thread part is whatever
     * string the representation's getMailThread value turns into.
     */
    private final ObjectsCache<MailThreadRepresentation> mailThreadRepresentationCache = new ObjectsCache<>(
            new IndexHolder<>(representation -> representation.getAccountName() + "/" + representation.getFolderId()
                    + "/" + representation.getMailThread()));

    public MailCache(BaseMailboxContext mailboxContext, ResourceObservable observable) {
        this.observable = observable;
        // Folders are buffered per account by their account name and id, and getAll hides folders
        // of accounts other than the active one.
        foldersCache = new BufferedPerAccountCache<>(mailboxContext, new BufferedPerAccountCache.AccountKey<MailBoxFolder>() {
            @Override
            public String getAccount(MailBoxFolder folder) {
                return folder.getAccountName();
            }

            @Override
            public long getId(MailBoxFolder folder) {
                return folder.getId();
            }
        });
        // Only these five classes are cached; operations for any other class are dropped by the
        // base cache.
        registerCache(MailboxProfile.class, accountsCache);
        registerCache(MailBoxFolder.class, foldersCache);
        registerCache(MailMessage.class, mailHeadersCache);
        registerCache(MailThread.class, mailThreadsCache);
        registerCache(MailThreadRepresentation.class, mailThreadRepresentationCache);
    }

    public ObjectsCache<MailboxProfile> getAccountsCache() {
        return accountsCache;
    }

    public BufferedPerAccountCache<MailBoxFolder> getFoldersCache() {
        return foldersCache;
    }

    public MailHeadersCache getMailHeadersCache() {
        return mailHeadersCache;
    }

    public MailThreadsCache getMailThreadsCache() {
        return mailThreadsCache;
    }

    public ObjectsCache<MailThreadRepresentation> getMailThreadRepresentationCache() {
        return mailThreadRepresentationCache;
    }

    private static Uri[] contentUrisOf(Set<Class<?>> classes) {
        List<Uri> uris = new ArrayList<>();
        if (classes.contains(MailboxProfile.class)) {
            uris.add(MailboxProfile.CONTENT_URI);
        }
        if (classes.contains(MailBoxFolder.class)) {
            uris.add(MailBoxFolder.CONTENT_URI);
        }
        // Header and representation changes share the message uri, which is added once.
        // {MailMessage, MailThreadRepresentation} gives one uri, while a set holding only
        // MailThread gives an empty array.
        if (classes.contains(MailMessage.class) || classes.contains(MailThreadRepresentation.class)) {
            uris.add(MailMessage.CONTENT_URI);
        }
        return uris.toArray(new Uri[0]);
    }

    @Override
    protected void onChanged(Set<Class<?>> classes) {
        // Changes are reported as changed resources, and clears as invalidated ones.
        observable.notifyResourceChanged(contentUrisOf(classes));
    }

    @Override
    protected void onCleared(Set<Class<?>> classes) {
        observable.notifyResourceInvalidated(contentUrisOf(classes));
    }
}
