package ru.pelraro.logic.content.impl;

import java.util.List;

/**
 * Hears that the data manager updated the folders of an account.
 */
public interface FoldersUpdatedListener {

    void onFoldersUpdated(List folders, String login);
}
