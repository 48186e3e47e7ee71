package ru.pelraro.logic.sync;

import android.content.Context;

import java.util.Set;

import ru.pelraro.logic.content.impl.CommonDataManager;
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
     * Syncs the folders (their ids) that a push names: the data manager syncs each folder's mails.
     */
    public static class PushSyncCommand extends Command<Set<?>, CommandStatus<?>> {

        private final Context context;

        public PushSyncCommand(Context context, Set<?> folders) {
            super(folders);
            this.context = context.getApplicationContext();
        }

        @Override
        protected CommandStatus<?> onExecute(ExecutorSelector selector) {
            for (Object folder : getParams()) {
                CommonDataManager.from(context).syncMessagesForFolder(Long.parseLong(String.valueOf(folder)));
            }
            return new CommandStatus.OK<>();
        }

        @Override
        protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
            return selector.getSingleCommandExecutor("SYNC");
        }
    }
}
