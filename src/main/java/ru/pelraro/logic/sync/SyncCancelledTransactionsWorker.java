package ru.pelraro.logic.sync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ExecutionException;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.mailbox.cmd.PlainCommand;
import ru.pelraro.utils.Locator;

/**
 * The background job that cancels on the server the transactions cancelled while offline; the
 * data manager also runs its command directly.
 */
public final class SyncCancelledTransactionsWorker extends Worker {

    public SyncCancelledTransactionsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        try {
            new CancelAllTransactionsCommand(context).execute(Locator.locate(context, RequestArbiter.class)).getOrThrow();
            return Result.success();
        } catch (ExecutionException e) {
            return Result.retry();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Result.retry();
        }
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
