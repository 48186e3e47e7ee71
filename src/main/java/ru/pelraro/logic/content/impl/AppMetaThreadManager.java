package ru.pelraro.logic.content.impl;

import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MetaThreadManager;

/**
 * The app's meta-thread manager, on its data manager.
 */
public class AppMetaThreadManager implements MetaThreadManager {

    private final DataManager dataManager;

    public AppMetaThreadManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }
}
