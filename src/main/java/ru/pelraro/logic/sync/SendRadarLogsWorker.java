package ru.pelraro.logic.sync;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class SendRadarLogsWorker {

    private SendRadarLogsWorker() {
    }

    /**
     * Uploads the collected radar events.
     */
    public static class UploadRadarEventsJobCmd extends PlainCommand<Void> {

        public UploadRadarEventsJobCmd(Context context) {
            super(null, "NETWORK");
        }
    }
}
