package ru.pelraro.data.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the cache id of an object by a key of its own (an account and a server id, say): the key
 * extractor makes the key of each object that the cache puts.
 */
public class IndexHolder<T> {

    public interface KeyExtractor<T> {
        Object getKey(T object);
    }

    private final KeyExtractor<T> extractor;
    private final Map<Object, Object> idsByKey = new HashMap<>();

    public IndexHolder(KeyExtractor<T> extractor) {
        this.extractor = extractor;
    }

    public void put(Object id, T object) {
        idsByKey.put(extractor.getKey(object), id);
    }

    public void remove(T object) {
        idsByKey.remove(extractor.getKey(object));
    }

    public Object getId(Object key) {
        return idsByKey.get(key);
    }

    public void clear() {
        idsByKey.clear();
    }

    /** An index of the same keys, holding the same entries. */
    public IndexHolder<T> copy() {
        IndexHolder<T> copy = new IndexHolder<>(extractor);
        copy.idsByKey.putAll(idsByKey);
        return copy;
    }
}
