package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class UpdateOrderStatusWorker {

    private UpdateOrderStatusWorker() {
    }

    /**
     * Updates the status of the order that a push names.
     */
    public static class UpdateOrderStatusCmd extends PlainCommand<OrderPush> {

        public UpdateOrderStatusCmd(Context context, OrderPush orderPush) {
            super(orderPush, "NETWORK");
        }
    }
}
