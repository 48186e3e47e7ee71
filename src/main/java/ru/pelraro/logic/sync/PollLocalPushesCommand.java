package ru.pelraro.logic.sync;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Polls the pushes that the app raises locally.
 */
public class PollLocalPushesCommand extends PlainCommand<Void> {

    public PollLocalPushesCommand(Context context) {
        super(null, "SYNC");
    }
}
