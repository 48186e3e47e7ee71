package ru.pelraro.utils;

/**
 * Casts with a message that names the type a host must implement.
 */
public final class CastUtils {

    private CastUtils() {
    }

    public static Object cast(Object object, Class<?> type) {
        if (!type.isInstance(object)) {
            throw new ClassCastException(object + " must implement " + type.getName());
        }
        return object;
    }
}
