package ru.pelraro.ui;

/**
 * The host of a mail list that selects mails (edit mode).
 */
public interface EditModeListener {

    default void clearSelection() {
    }

    default void updateToolbarVisibility(boolean makeTransaction) {
    }

    /** The list entered (true) or left the selection of mails. */
    default void onEditModeChanged(boolean selection) {
    }
}
