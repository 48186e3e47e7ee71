package ru.pelraro.logic.sync;

import android.content.Context;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * The background work whose command the data manager runs directly.
 */
public final class SendRadarLogsWorker {

    private SendRadarLogsWorker() {
    }

    /**
     * Uploads the collected radar events.
     * The work itself is not written yet: the command completes OK.
     */
    public static class UploadRadarEventsJobCmd extends Command<Void, CommandStatus<?>> {

        public UploadRadarEventsJobCmd(Context context) {
            super(null);
        }

        @Override
        protected CommandStatus<?> onExecute(ExecutorSelector selector) {
            return new CommandStatus.OK<>();
        }

        @Override
        protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
            return selector.getSingleCommandExecutor("NETWORK");
        }
    }
}
