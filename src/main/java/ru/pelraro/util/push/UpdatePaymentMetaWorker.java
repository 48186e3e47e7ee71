package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class UpdatePaymentMetaWorker {

    private UpdatePaymentMetaWorker() {
    }

    /**
     * Updates the payment meta that a push names.
     */
    public static class UpdateMetaWrapCommand extends PlainCommand<UpdatePaymentMetaPushMessage> {

        public UpdateMetaWrapCommand(Context context, UpdatePaymentMetaPushMessage pushMessage) {
            super(pushMessage, "NETWORK");
        }
    }
}
