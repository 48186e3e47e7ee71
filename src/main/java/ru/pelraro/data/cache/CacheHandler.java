/*
 * Posts cache operations from the database cache's threads to the main thread, where each
 * message's list is handed to the UI cache's apply.
 */
package ru.pelraro.data.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the operations of the database's object cache to the UI cache on the main thread: a
 * message holds an ArrayList of CacheOperationInfo, applied in order.
 */
public class CacheHandler extends Handler {

    /**
     * LOCK_NOTIFICATION and UNLOCK_NOTIFICATION carry no object; apply counts them to hold back
     * change reports across messages.
     */
    public enum CacheOperation {
        PUT, REMOVE, CHANGE_ID, CLEAR, CLEAR_ALL, UPDATE, INDEX_COPY, LOCK_NOTIFICATION, UNLOCK_NOTIFICATION
    }

    /**
     * One operation. As the database cache sends them, the holder is null for CLEAR, CLEAR_ALL and
     * the lock operations, the class is null for CLEAR_ALL and the lock operations, and oldId is
     * set only for CHANGE_ID.
     */
    public static class CacheOperationInfo<T> {

        private final CacheOperation operation;
        private final CacheObjectHolder holder;
        private final Class<T> objectClass;
        private final Object oldId;

        public CacheOperationInfo(CacheOperation operation, CacheObjectHolder holder, Class<T> objectClass) {
            this(operation, holder, objectClass, null);
        }

        public CacheOperationInfo(CacheOperation operation, CacheObjectHolder holder, Class<T> objectClass, Object oldId) {
            this.operation = operation;
            this.holder = holder;
            this.objectClass = objectClass;
            this.oldId = oldId;
        }

        public CacheOperation getOperation() {
            return operation;
        }

        public CacheObjectHolder getHolder() {
            return holder;
        }

        public Class<T> getObjectClass() {
            return objectClass;
        }

        public Object getOldId() {
            return oldId;
        }
    }

    private final UpdatableIndexedObjectsCache cache;

    public CacheHandler(UpdatableIndexedObjectsCache cache) {
        super(Looper.getMainLooper());
        this.cache = cache;
    }

    public void send(CacheOperationInfo<?> info) {
        ArrayList<CacheOperationInfo<?>> operations = new ArrayList<>();
        operations.add(info);
        // Each message holds a one-element list; the operation's ordinal goes in what, which
        // handleMessage does not read.
        sendMessage(obtainMessage(info.getOperation().ordinal(), operations));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Runs on the main looper set in the constructor, so each batch is applied on the main
        // thread, one message at a time.
        cache.apply((List<CacheOperationInfo<?>>) msg.obj);
    }
}
