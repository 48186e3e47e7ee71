package ru.pelraro.logic.content.impl;

import ru.pelraro.logic.content.DataManager;

/**
 * Loads the messages of a thread through its data manager.
 */
public class ThreadMessagesLoader {

    private final DataManager dataManager;

    public ThreadMessagesLoader(DataManager dataManager) {
        this.dataManager = dataManager;
    }
}
