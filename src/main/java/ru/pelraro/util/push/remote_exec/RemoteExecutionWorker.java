package ru.pelraro.util.push.remote_exec;

import android.content.Context;
import android.content.Intent;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class RemoteExecutionWorker {

    private RemoteExecutionWorker() {
    }

    /**
     * Runs the remote execution request that a push carries.
     */
    public static class RemoteExecutionCommand extends PlainCommand<Intent> {

        public RemoteExecutionCommand(Context context, Intent data) {
            super(data, "NETWORK");
        }
    }
}
