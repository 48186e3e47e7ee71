package ru.pelraro.logic.shrink.service;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Shrinks the mail database.
 */
public class ShrinkCommand extends PlainCommand<Void> {

    public ShrinkCommand(Context context) {
        super(null, "DATABASE");
    }
}
