/*
 * Finds the NetworkServiceFactory through the Locator on each getBaseUrl call, so the address
 * follows whichever factory is registered at that moment.
 */
package ru.pelraro.network;

import android.content.Context;

import ru.pelraro.utils.Locator;

/**
 * The mail API's address, as NetworkServiceFactory holds it.
 */
public class HostProviderWrapperImpl implements HostProviderWrapper {

    private final Context context;

    public HostProviderWrapperImpl(Context context) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getBaseUrl() {
        return Locator.locate(context, NetworkServiceFactory.class).getApiBaseUrl();
    }
}
