package ru.pelraro.logic.pushfilters;

import android.content.Context;

import ru.pelraro.logic.content.DataManager;

/**
 * Edits the push filters of the active account through the data manager.
 */
public class PushFilterEditor {

    private final Context context;
    private final DataManager dataManager;

    public PushFilterEditor(Context context, DataManager dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }
}
