package ru.pelraro.logic.sync;

import android.content.Context;

import java.util.Set;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class PushFolderSyncWorker {

    private PushFolderSyncWorker() {
    }

    /**
     * Syncs the folders that a push names.
     */
    public static class PushSyncCommand extends PlainCommand<Set<?>> {

        public PushSyncCommand(Context context, Set<?> folders) {
            super(folders, "SYNC");
        }
    }
}
