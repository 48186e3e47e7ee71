/*
 * Implements the folder manager by keeping only the data manager passed to its constructor, in a
 * final field.
 */
package ru.pelraro.logic.content.impl;

import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailBoxFolderManager;

/**
 * The folder manager of a data manager.
 */
public class MailBoxFolderManagerImpl implements MailBoxFolderManager {

    private final DataManager dataManager;

    public MailBoxFolderManagerImpl(DataManager dataManager) {
        this.dataManager = dataManager;
    }
}
