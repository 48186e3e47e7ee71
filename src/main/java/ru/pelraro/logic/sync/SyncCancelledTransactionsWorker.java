package ru.pelraro.logic.sync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ExecutionException;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.cmd.database.SelectAttachMoney;
import ru.pelraro.data.cmd.database.UpdateAttachMoney;
import ru.pelraro.data.cmd.database.UpdateAttachMoneyInternalState;
import ru.pelraro.data.cmd.server.CancelMoneyTransferCommand;
import ru.pelraro.data.entities.AttachMoney;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.util.config.MigrateToPostUtils;
import ru.pelraro.utils.Locator;

/**
 * The background job that cancels on the server the transactions cancelled while offline; the
 * data manager also runs its command directly. While the mail API cannot be reached they stay to
 * cancel and WorkManager tries again later.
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
            Object result = new CancelAllTransactionsCommand(context).execute(Locator.locate(context, RequestArbiter.class)).getOrThrow();
            return result instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED ? Result.retry() : Result.success();
        } catch (ExecutionException e) {
            return Result.retry();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Result.retry();
        }
    }

    /**
     * Cancels the transactions that were cancelled while offline: each money transfer marked TO_CANCEL
     * (DataManager.cancelAttachMoney) goes to the server (CancelMoneyTransferCommand) and, once cancelled
     * there, is marked CANCELLED. The result is the status of the last cancel the server did not take, else
     * the last step's; the transfers it concerns stay to cancel.
     */
    public static class CancelAllTransactionsCommand extends CommandGroup<Object> {

        private final Context context;
        private Object failure;

        public CancelAllTransactionsCommand(Context context) {
            this.context = context.getApplicationContext();
            addCommand(new SelectAttachMoney(context, AttachMoney.COL_NAME_STATE, AttachMoney.State.TO_CANCEL));
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
            Object result = super.onExecuteCommand(command, selector);
            if (command instanceof SelectAttachMoney && DatabaseCommandBase.statusOK(result)) {
                for (AttachMoney transfer : ((AsyncDbHandler.CommonResponse<AttachMoney, String>) result).getList()) {
                    addCommand(new CancelMoneyTransferCommand(context, transfer, MigrateToPostUtils.forPayments(context)));
                }
            } else if (command instanceof CancelMoneyTransferCommand) {
                if (NetworkCommand.statusOK(result)) {
                    AttachMoney transfer = ((CancelMoneyTransferCommand) command).getParams();
                    addCommand(new UpdateAttachMoneyInternalState(context, new UpdateAttachMoney.Params<>(transfer.getId(), AttachMoney.State.CANCELLED)));
                } else {
                    failure = result;
                }
            } else if (command instanceof UpdateAttachMoneyInternalState) {
                CommonDataManager.from(context).notifyResourceChangedAsync(AttachMoney.CONTENT_URI);
            }
            return result;
        }

        @Override
        protected Object onExecute(ExecutorSelector selector) {
            Object last = super.onExecute(selector);
            return failure != null ? failure : last;
        }
    }
}
