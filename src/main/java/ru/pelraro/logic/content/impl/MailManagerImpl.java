package ru.pelraro.logic.content.impl;

import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailManager;

/**
 * The mail manager of a data manager.
 */
public class MailManagerImpl implements MailManager {

    private final DataManager dataManager;

    public MailManagerImpl(DataManager dataManager) {
        this.dataManager = dataManager;
    }
}
