package ru.pelraro.ui.fragments.mailbox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A mail list that is told when an action on its mails, taken on another screen, can be undone: the screen's
 * result or new intent carries "extra_undo", the text that tells what was done.
 */
public abstract class AbstractUndoHandlerFragment extends Fragment {

    public void handleUndoIntent(Intent intent) {
        if (intent != null && intent.hasExtra("extra_undo")) {
            onUndoAvailable(String.valueOf(intent.getCharSequenceExtra("extra_undo")));
        }
    }

    protected abstract void onUndoAvailable(String message);
}
