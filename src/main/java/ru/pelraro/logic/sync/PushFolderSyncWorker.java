package ru.pelraro.logic.sync;

import android.content.Context;

import java.util.Set;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * The background work whose command the data manager runs directly.
 */
public final class PushFolderSyncWorker {

    private PushFolderSyncWorker() {
    }

    /**
     * Syncs the folders that a push names.
     * The work itself is not written yet: the command completes OK.
     */
    public static class PushSyncCommand extends Command<Set<?>, CommandStatus<?>> {

        public PushSyncCommand(Context context, Set<?> folders) {
            super(folders);
        }

        @Override
        protected CommandStatus<?> onExecute(ExecutorSelector selector) {
            return new CommandStatus.OK<>();
        }

        @Override
        protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
            return selector.getSingleCommandExecutor("SYNC");
        }
    }
}
