/*
 * Wraps another index holder and forwards every call to it under this wrapper's lock.
 */
package ru.pelraro.data.cache;

/**
 * An index holder that threads may share: each call holds the lock of the index.
 */
public class SynchronizedIndexHolder<T> extends IndexHolder<T> {

    private final IndexHolder<T> index;

    public SynchronizedIndexHolder(IndexHolder<T> index) {
        // No extractor is needed here, since the wrapped index makes the keys.
        super(null);
        this.index = index;
    }

    @Override
    public synchronized void put(Object id, T object) {
        index.put(id, object);
    }

    @Override
    public synchronized void remove(T object) {
        index.remove(object);
    }

    @Override
    public synchronized Object getId(Object key) {
        return index.getId(key);
    }

    @Override
    public synchronized void clear() {
        index.clear();
    }

    @Override
    public synchronized IndexHolder<T> copy() {
        // The copy wraps a copy of the inner index, so it is synchronized too but shares no
        // entries.
        return new SynchronizedIndexHolder<>(index.copy());
    }
}
