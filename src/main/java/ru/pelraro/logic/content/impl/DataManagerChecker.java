package ru.pelraro.logic.content.impl;

import ru.pelraro.logic.content.DataManager;

/**
 * Checks, for a helper of the data manager, that the data manager can serve it.
 */
public class DataManagerChecker {

    private final DataManager dataManager;

    public DataManagerChecker(DataManager dataManager) {
        this.dataManager = dataManager;
    }
}
