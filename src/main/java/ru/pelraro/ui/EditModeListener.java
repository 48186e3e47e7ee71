package ru.pelraro.ui;

/**
 * The host of a mail list that selects mails (edit mode).
 */
public interface EditModeListener {

    void clearSelection();

    void updateToolbarVisibility(boolean makeTransaction);

    /** The list entered or left edit mode. */
    default void onEditModeChanged(boolean isMultiselectionMode) {
    }
}
