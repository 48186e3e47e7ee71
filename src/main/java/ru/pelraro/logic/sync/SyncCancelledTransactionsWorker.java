package ru.pelraro.logic.sync;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class SyncCancelledTransactionsWorker {

    private SyncCancelledTransactionsWorker() {
    }

    /**
     * Cancels the transactions that were cancelled while offline.
     */
    public static class CancelAllTransactionsCommand extends PlainCommand<Void> {

        public CancelAllTransactionsCommand(Context context) {
            super(null, "SYNC");
        }
    }
}
