package ru.pelraro.ui.fragments.view.quickactions;

/**
 * The quick actions of a mail list row.
 */
public class QuickActionsAdapter {

    /** The row whose quick actions are open. */
    public static class QaHolder {
    }
}
