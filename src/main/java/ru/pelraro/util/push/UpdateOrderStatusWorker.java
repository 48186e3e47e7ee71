package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * The background work whose command the data manager runs directly.
 */
public final class UpdateOrderStatusWorker {

    private UpdateOrderStatusWorker() {
    }

    /**
     * Updates the status of the order that a push names.
     * The work itself is not written yet: the command completes OK.
     */
    public static class UpdateOrderStatusCmd extends Command<OrderPush, CommandStatus<?>> {

        public UpdateOrderStatusCmd(Context context, OrderPush orderPush) {
            super(orderPush);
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
