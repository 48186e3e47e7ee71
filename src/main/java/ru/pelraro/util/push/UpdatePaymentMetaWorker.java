package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.logic.cmd.RefreshMoneyAttachesCmd;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * The background work whose command the data manager runs directly.
 */
public final class UpdatePaymentMetaWorker {

    private UpdatePaymentMetaWorker() {
    }

    /**
     * Updates the payment meta that a push names: the mail API refreshes the bills of the push's mail.
     */
    public static class UpdateMetaWrapCommand extends RefreshMoneyAttachesCmd {

        public UpdateMetaWrapCommand(Context context, UpdatePaymentMetaPushMessage pushMessage) {
            super(context, CommonDataManager.from(context).getMailboxContext(), pushMessage.getLogin(), pushMessage.getMessageId());
        }
    }
}
