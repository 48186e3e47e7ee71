package ru.pelraro.logic.sync;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Updates the launcher shortcut that writes mail to the active account itself.
 */
public class UpdateMailToMyselfShortcut extends PlainCommand<Void> {

    public UpdateMailToMyselfShortcut(Context context) {
        super(null, "SYNC");
    }
}
