package ru.pelraro.logic.sync;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Runs the offline sync that a sync request asks for with its extras.
 */
public class OfflineSyncCommand extends PlainCommand<Bundle> {

    public OfflineSyncCommand(Context context, Bundle extras) {
        super(extras, "SYNC");
    }
}
