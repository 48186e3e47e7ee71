package ru.pelraro.data.cmd.database;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Drops, at start, the undo operations a previous run left; the undo controller keeps them in
 * memory only, so no stored one is left to clear.
 */
public class ClearUndoOperations extends PlainCommand<Void> {

    public ClearUndoOperations(Context context) {
        super(null, "DATABASE");
    }
}
