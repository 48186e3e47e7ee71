package ru.pelraro.data.cache;

/**
 * An object of a cache with the id it is cached under.
 */
public class CacheObjectHolder {

    private final Object id;
    private final Object object;

    public CacheObjectHolder(Object id, Object object) {
        this.id = id;
        this.object = object;
    }

    public Object getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }
}
