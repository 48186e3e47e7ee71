package ru.pelraro.logic.prefetch;

import ru.pelraro.logic.content.DataManager;

/**
 * Follows the data manager's account for the prefetchers: remembers the login they work for and
 * drops it on reset or release.
 */
public class PrefetcherStateListener {

    private final DataManager dataManager;
    private String login;

    public PrefetcherStateListener(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public synchronized void onLoginChanged(String login) {
        this.login = login;
    }

    public synchronized void reset() {
        login = null;
    }

    public synchronized void release() {
        login = null;
    }
}
