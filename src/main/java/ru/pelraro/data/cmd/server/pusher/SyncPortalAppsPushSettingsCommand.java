package ru.pelraro.data.cmd.server.pusher;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Sends the push settings of the portal's apps to the server.
 */
public class SyncPortalAppsPushSettingsCommand extends PlainCommand<Void> {

    public SyncPortalAppsPushSettingsCommand(Context context) {
        super(null, "NETWORK");
    }
}
