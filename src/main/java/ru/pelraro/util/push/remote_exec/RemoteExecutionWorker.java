package ru.pelraro.util.push.remote_exec;

import android.content.Context;
import android.content.Intent;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * The background work whose command the data manager runs directly.
 */
public final class RemoteExecutionWorker {

    private RemoteExecutionWorker() {
    }

    /**
     * Runs the remote execution request that a push carries.
     * The work itself is not written yet: the command completes OK.
     */
    public static class RemoteExecutionCommand extends Command<Intent, CommandStatus<?>> {

        public RemoteExecutionCommand(Context context, Intent data) {
            super(data);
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
