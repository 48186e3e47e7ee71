package ru.pelraro.data.cache;

import com.j256.ormlite.dao.ObjectCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import ru.pelraro.data.cache.CacheHandler.CacheOperation;
import ru.pelraro.data.cache.CacheHandler.CacheOperationInfo;

/**
 * The object cache of the database's DAOs, doubled by the UI cache: each change made here on a
 * database thread also goes, through the cache handler, to the UI cache on the main thread.
 */
public class DoubledObjectCache implements ObjectCache {

    private final CacheHandler handler;
    private final Map<Class<?>, Map<Object, Object>> objects = new ConcurrentHashMap<>();
    private final Map<Class<?>, IndexHolder<Object>> indexHolders = new ConcurrentHashMap<>();

    public DoubledObjectCache(CacheHandler handler) {
        this.handler = handler;
    }

    /** Work on the database's DAOs. */
    public interface Work<R> {
        R run() throws SQLException;
    }

    /**
     * Runs the work with the UI cache's change reports held (LOCK_NOTIFICATION to UNLOCK_NOTIFICATION): what it
     * changes reaches the observers as one change, once it ends. With a cache of another kind it just runs.
     */
    public static <R> R reportedOnce(ObjectCache cache, Work<R> work) throws SQLException {
        if (!(cache instanceof DoubledObjectCache)) {
            return work.run();
        }
        CacheHandler handler = ((DoubledObjectCache) cache).handler;
        handler.send(new CacheOperationInfo<>(CacheOperation.LOCK_NOTIFICATION, null, null));
        try {
            return work.run();
        } finally {
            handler.send(new CacheOperationInfo<>(CacheOperation.UNLOCK_NOTIFICATION, null, null));
        }
    }

    @SuppressWarnings("unchecked")
    protected void registerIndexHolder(Class<?> objectClass, IndexHolder<?> indexHolder) {
        indexHolders.put(objectClass, (IndexHolder<Object>) indexHolder);
    }

    private Map<Object, Object> objectsOf(Class<?> objectClass) {
        return objects.computeIfAbsent(objectClass, key -> new ConcurrentHashMap<>());
    }

    @Override
    public <T> void registerClass(Class<T> clazz) {
        objectsOf(clazz);
    }

    @Override
    public <T, ID> T get(Class<T> clazz, ID id) {
        return clazz.cast(objectsOf(clazz).get(id));
    }

    /** A copy of the objects of the class. */
    public <T> Collection<T> getAll(Class<T> clazz) {
        Collection<T> all = new ArrayList<>();
        for (Object object : objectsOf(clazz).values()) {
            all.add(clazz.cast(object));
        }
        return all;
    }

    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data) {
        Object previous = objectsOf(clazz).put(id, data);
        IndexHolder<Object> index = indexHolders.get(clazz);
        if (index != null) {
            index.put(id, data);
        }
        CacheOperation operation = previous != null && previous != data ? CacheOperation.UPDATE : CacheOperation.PUT;
        handler.send(new CacheOperationInfo<>(operation, new CacheObjectHolder(id, data), clazz));
    }

    @Override
    public <T, ID> void remove(Class<T> clazz, ID id) {
        Object removed = objectsOf(clazz).remove(id);
        if (removed != null) {
            IndexHolder<Object> index = indexHolders.get(clazz);
            if (index != null) {
                index.remove(removed);
            }
            handler.send(new CacheOperationInfo<>(CacheOperation.REMOVE, new CacheObjectHolder(id, removed), clazz));
        }
    }

    @Override
    public <T, ID> T updateId(Class<T> clazz, ID oldId, ID newId) {
        Object data = objectsOf(clazz).remove(oldId);
        if (data == null) {
            return null;
        }
        objectsOf(clazz).put(newId, data);
        IndexHolder<Object> index = indexHolders.get(clazz);
        if (index != null) {
            index.put(newId, data);
        }
        handler.send(new CacheOperationInfo<>(CacheOperation.CHANGE_ID, new CacheObjectHolder(newId, data), clazz, oldId));
        return clazz.cast(data);
    }

    /** Removes, as remove does each, the objects of the class that match; gives how many. */
    public <T> int removeIf(Class<T> clazz, Predicate<T> predicate) {
        int removed = 0;
        for (Map.Entry<Object, Object> entry : objectsOf(clazz).entrySet()) {
            if (predicate.test(clazz.cast(entry.getValue()))) {
                remove(clazz, entry.getKey());
                removed++;
            }
        }
        return removed;
    }

    @Override
    public <T> void clear(Class<T> clazz) {
        objectsOf(clazz).clear();
        IndexHolder<Object> index = indexHolders.get(clazz);
        if (index != null) {
            index.clear();
        }
        handler.send(new CacheOperationInfo<>(CacheOperation.CLEAR, null, clazz));
    }

    @Override
    public void clearAll() {
        reset();
        handler.send(new CacheOperationInfo<>(CacheOperation.CLEAR_ALL, null, null));
    }

    /** Drops every object here without telling the UI cache. */
    public void reset() {
        for (Map<Object, Object> classObjects : objects.values()) {
            classObjects.clear();
        }
        for (IndexHolder<Object> index : indexHolders.values()) {
            index.clear();
        }
    }

    @Override
    public <T> int size(Class<T> clazz) {
        return objectsOf(clazz).size();
    }

    @Override
    public int sizeAll() {
        int size = 0;
        for (Map<Object, Object> classObjects : objects.values()) {
            size += classObjects.size();
        }
        return size;
    }
}
