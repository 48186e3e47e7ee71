/*
 * Keeps the UI's per-class object caches and applies batches of operations to them. put and remove
 * record the changed class, and changed reports the accumulated set through onChanged only while
 * no notification lock is held. The lock counter is raised for the length of each apply batch and
 * by LOCK_NOTIFICATION, so a database run bracketed by lock and unlock messages is reported once,
 * after its unlock. Clears bypass this and call onCleared at once.
 */
package ru.pelraro.data.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A cache of objects per class, each class with its index, updated by the operations that a
 * CacheHandler brings. After each batch, or when notifications are unlocked again, the subclass
 * hears which classes changed; a cleared cache is reported as cleared.
 */
public abstract class UpdatableIndexedObjectsCache {

    /**
     * The objects of one class by cache id, in the order they came, with an optional index.
     */
    public static class ObjectsCache<T> {

        /**
         * Insertion order: putting an existing id again keeps its place, so getAll lists objects
         * in the order their ids first came.
         */
        private final Map<Object, T> objects = new LinkedHashMap<>();
        private final IndexHolder<T> indexHolder;

        public ObjectsCache(IndexHolder<T> indexHolder) {
            this.indexHolder = indexHolder;
        }

        public synchronized T get(Object id) {
            return objects.get(id);
        }

        /** A copy: the caller may change it. */
        public synchronized List<T> getAll() {
            return new ArrayList<>(objects.values());
        }

        public synchronized void put(Object id, T object) {
            T previous = objects.put(id, object);
            if (indexHolder != null) {
                // The previous object's key is removed before the new one is put. If both share a
                // key, reversing the order would delete the new entry.
                if (previous != null) {
                    indexHolder.remove(previous);
                }
                indexHolder.put(id, object);
            }
        }

        public synchronized T remove(Object id) {
            T removed = objects.remove(id);
            if (removed != null && indexHolder != null) {
                indexHolder.remove(removed);
            }
            return removed;
        }

        public synchronized void clear() {
            objects.clear();
            if (indexHolder != null) {
                indexHolder.clear();
            }
        }

        public IndexHolder<T> getIndexHolder() {
            return indexHolder;
        }

        /**
         * Needs a cache built with an index holder; a key with no id, or an id no longer held,
         * gives null.
         */
        protected synchronized T getByIndex(Object key) {
            Object id = indexHolder.getId(key);
            return id == null ? null : objects.get(id);
        }
    }

    private final Map<Class<?>, ObjectsCache<?>> caches = new HashMap<>();
    private final Set<Class<?>> changed = new HashSet<>();
    /**
     * Nesting depth of held reports; while it is above zero, changes are only accumulated.
     */
    private int notificationLocks;

    protected <T> void registerCache(Class<T> objectClass, ObjectsCache<T> cache) {
        caches.put(objectClass, cache);
    }

    @SuppressWarnings("unchecked")
    private ObjectsCache<Object> cacheOf(Class<?> objectClass) {
        return (ObjectsCache<Object>) caches.get(objectClass);
    }

    public void put(Class<?> objectClass, Object id, Object object) {
        ObjectsCache<Object> cache = cacheOf(objectClass);
        // Operations for a class with no registered cache are ignored and report nothing.
        if (cache != null) {
            cache.put(id, object);
            changed(objectClass);
        }
    }

    public void remove(Class<?> objectClass, Object id) {
        ObjectsCache<Object> cache = cacheOf(objectClass);
        // Only a removal that found an object marks the class changed.
        if (cache != null && cache.remove(id) != null) {
            changed(objectClass);
        }
    }

    public void clearAll() {
        for (ObjectsCache<?> cache : caches.values()) {
            cache.clear();
        }
        // Pending changes are dropped, since every class is reported as cleared instead.
        changed.clear();
        onCleared(new HashSet<>(caches.keySet()));
    }

    /** Applies a batch of operations in order; the changed classes are reported once, at the end. */
    void apply(List<CacheHandler.CacheOperationInfo<?>> operations) {
        // Held for the whole batch, so the puts and removes below only accumulate.
        notificationLocks++;
        for (CacheHandler.CacheOperationInfo<?> info : operations) {
            Class<?> objectClass = info.getObjectClass();
            CacheObjectHolder holder = info.getHolder();
            switch (info.getOperation()) {
                case PUT:
                case UPDATE:
                    put(objectClass, holder.getId(), holder.getObject());
                    break;
                case REMOVE:
                    remove(objectClass, holder.getId());
                    break;
                // A re-keyed object is dropped under its old id and put under the new one; both
                // steps mark the class changed.
                case CHANGE_ID:
                    remove(objectClass, info.getOldId());
                    put(objectClass, holder.getId(), holder.getObject());
                    break;
                case CLEAR:
                    ObjectsCache<Object> cache = cacheOf(objectClass);
                    if (cache != null) {
                        cache.clear();
                        // The cleared class is taken out of the pending set and reported as
                        // cleared at once, not held back by the locks.
                        changed.remove(objectClass);
                        onCleared(Collections.singleton(objectClass));
                    }
                    break;
                case CLEAR_ALL:
                    clearAll();
                    break;
                case LOCK_NOTIFICATION:
                    notificationLocks++;
                    break;
                case UNLOCK_NOTIFICATION:
                    notificationLocks--;
                    break;
                default:
                    break;
            }
        }
        // Example: a LOCK message leaves the counter at 1, and later PUT messages go from 1 to 2
        // and back to 1 without reporting. The UNLOCK message then goes from 1 to 2, to 1, and to
        // 0 here, so changed(null) reports every class put since the lock.
        notificationLocks--;
        changed(null);
    }

    private void changed(Class<?> objectClass) {
        if (objectClass != null) {
            changed.add(objectClass);
        }
        if (notificationLocks == 0 && !changed.isEmpty()) {
            Set<Class<?>> classes = new HashSet<>(changed);
            changed.clear();
            onChanged(classes);
        }
    }

    protected abstract void onChanged(Set<Class<?>> classes);

    protected abstract void onCleared(Set<Class<?>> classes);
}
