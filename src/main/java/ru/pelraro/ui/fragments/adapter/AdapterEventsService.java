package ru.pelraro.ui.fragments.adapter;

import ru.pelraro.ui.fragments.view.quickactions.QuickActionsAdapter;

/**
 * Events of a mail list's rows that reach the screen.
 */
public interface AdapterEventsService {

    /** Keeps the list's state (the selected mails) over a recreation of the screen. */
    void saveState(android.os.Bundle state);

    void restoreState(android.os.Bundle state);

    /** A row's quick actions were swiped open or closed. */
    interface QuickActionsListener {
        void onQuickActionsOpened(QuickActionsAdapter.QaHolder holder);

        void onQuickActionsClosed(QuickActionsAdapter.QaHolder holder);
    }
}
