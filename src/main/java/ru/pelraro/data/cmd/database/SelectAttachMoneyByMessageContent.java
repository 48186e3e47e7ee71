package ru.pelraro.data.cmd.database;

import android.content.Context;

import ru.pelraro.data.entities.AttachMoney;

/**
 * Reads the money transfers attached to a mail's content.
 */
public class SelectAttachMoneyByMessageContent extends SelectAttachMoney {

    public SelectAttachMoneyByMessageContent(Context context, int messageContentId) {
        super(context, AttachMoney.COL_NAME_MESSAGE_CONTENT, messageContentId);
    }
}
