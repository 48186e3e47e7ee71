/*
 * Holds one process-wide keeper, created lazily on the first from call, which owns the single
 * ReferenceRepoFactory made in its constructor; callers reach that factory through
 * getReferenceRepoFactory.
 */
package ru.pelraro.util;

import android.content.Context;

/**
 * Keeps the app's one {@link ReferenceRepoFactory}; every context gets the same keeper.
 */
public final class ReferenceTableStateKeeper {

    private static ReferenceTableStateKeeper instance;

    private final ReferenceRepoFactory referenceRepoFactory;

    private ReferenceTableStateKeeper() {
        referenceRepoFactory = new ReferenceRepoFactory();
    }

    /**
     * Synchronized so two threads making the first call together cannot each build a keeper with
     * its own factory.
     */
    public static synchronized ReferenceTableStateKeeper from(Context context) {
        if (instance == null) {
            instance = new ReferenceTableStateKeeper();
        }
        return instance;
    }

    public ReferenceRepoFactory getReferenceRepoFactory() {
        return referenceRepoFactory;
    }
}
