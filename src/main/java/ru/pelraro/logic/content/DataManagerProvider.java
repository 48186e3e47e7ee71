package ru.pelraro.logic.content;

/**
 * Hands out the data manager that its holder works with.
 */
public interface DataManagerProvider {

    DataManager getDataManager();
}
