package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Checks that the push token is registered.
 */
public class PushTokenCheckCommand extends PlainCommand<Void> {

    public PushTokenCheckCommand(Context context) {
        super(null, "NETWORK");
    }
}
