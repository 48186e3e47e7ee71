package ru.pelraro.data.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.MailboxContext;

/**
 * Objects that belong to an account under an id of their own within it (folders): besides the
 * cache ids, each account's objects are buffered by that id. getAll gives the active account's.
 */
public class BufferedPerAccountCache<T> extends UpdatableIndexedObjectsCache.ObjectsCache<T> {

    public interface AccountKey<T> {
        String getAccount(T object);

        long getId(T object);
    }

    private final MailboxContext mailboxContext;
    private final AccountKey<T> key;
    private final Map<String, Map<Long, T>> byAccount = new HashMap<>();

    public BufferedPerAccountCache(MailboxContext mailboxContext, AccountKey<T> key) {
        super(null);
        this.mailboxContext = mailboxContext;
        this.key = key;
    }

    @Override
    public synchronized void put(Object id, T object) {
        T previous = get(id);
        if (previous != null) {
            bufferOf(key.getAccount(previous)).remove(key.getId(previous));
        }
        super.put(id, object);
        bufferOf(key.getAccount(object)).put(key.getId(object), object);
    }

    @Override
    public synchronized T remove(Object id) {
        T removed = super.remove(id);
        if (removed != null) {
            bufferOf(key.getAccount(removed)).remove(key.getId(removed));
        }
        return removed;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        byAccount.clear();
    }

    private Map<Long, T> bufferOf(String account) {
        return byAccount.computeIfAbsent(account, login -> new HashMap<>());
    }

    public synchronized T getForAccount(long id, String account) {
        return bufferOf(account).get(id);
    }

    /** The active account's objects, in the order they came (none without an active account). */
    @Override
    public synchronized List<T> getAll() {
        MailboxProfile profile = mailboxContext.getProfile();
        List<T> all = super.getAll();
        all.removeIf(object -> profile == null || !profile.getLogin().equals(key.getAccount(object)));
        return all;
    }

    /** Null without an active account. */
    public T getForCurrentAccount(long id) {
        MailboxProfile profile = mailboxContext.getProfile();
        return profile == null ? null : getForAccount(id, profile.getLogin());
    }

    public synchronized boolean hasFolders(String account) {
        return !bufferOf(account).isEmpty();
    }
}
