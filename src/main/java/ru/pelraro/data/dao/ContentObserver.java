package ru.pelraro.data.dao;

/**
 * Hears of changes to the content types it names.
 */
public interface ContentObserver {

    String[] getContentTypes();

    void onContentChanged();
}
