/*
 * Implements the thread manager by keeping only the data manager passed to its constructor, in a
 * final field.
 */
package ru.pelraro.logic.content.impl;

import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.ThreadManager;

/**
 * The thread manager of a data manager.
 */
public class ThreadManagerImpl implements ThreadManager {

    private final DataManager dataManager;

    public ThreadManagerImpl(DataManager dataManager) {
        this.dataManager = dataManager;
    }
}
