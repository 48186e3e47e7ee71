package ru.pelraro.utils;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.MailApplication;

/**
 * The application's service registry: MailApplication registers each shared service once at start,
 * and the code looks it up by its class.
 */
public final class Locator {

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static Locator from(Context context) {
        return ((MailApplication) context.getApplicationContext()).getLocator();
    }

    public static <T> T locate(Context context, Class<T> serviceClass) {
        return from(context).locate(serviceClass);
    }

    public <T> void register(Class<T> serviceClass, T service) {
        services.put(serviceClass, service);
    }

    public <T> T locate(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            throw new IllegalStateException("No service registered for " + serviceClass.getName());
        }
        return serviceClass.cast(service);
    }
}
