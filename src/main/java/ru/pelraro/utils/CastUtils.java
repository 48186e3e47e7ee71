package ru.pelraro.utils;

/**
 * Casts with a message that names the type a host must implement.
 */
public final class CastUtils {

    private CastUtils() {
    }

    public static <T> T cast(Object object, Class<T> type) {
        if (!type.isInstance(object)) {
            throw new ClassCastException(object + " must implement " + type.getName());
        }
        return type.cast(object);
    }
}
