package ru.pelraro.logic.content.impl;

import java.util.List;

/**
 * Decides whether the cached folders of an account are to be loaded again: when none have been
 * loaded for it yet, or the cache holds none.
 */
public class ReloadFoldersStrategy {

    public boolean needReloadFolders(List cachedFolders, boolean foldersLoaded) {
        return !foldersLoaded || cachedFolders.isEmpty();
    }
}
