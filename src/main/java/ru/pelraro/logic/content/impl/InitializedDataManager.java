package ru.pelraro.logic.content.impl;

import android.content.Context;

import ru.pelraro.utils.Locator;

/**
 * Tells the app's components, through the Locator, that the data manager finished its start-up.
 */
public class InitializedDataManager {

    private volatile boolean initialized;

    public static InitializedDataManager from(Context context) {
        return Locator.from(context).locate(InitializedDataManager.class);
    }

    public void onInitialized() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
