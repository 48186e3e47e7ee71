package ru.pelraro.data.cmd.database;

import android.content.Context;

import ru.pelraro.data.entities.AttachMoney;

/**
 * Sets the local state of a stored money transfer, such as TO_CANCEL.
 */
public class UpdateAttachMoneyInternalState extends UpdateAttachMoney<AttachMoney.State> {

    public UpdateAttachMoneyInternalState(Context context, Params<AttachMoney.State> params) {
        super(context, AttachMoney.COL_NAME_STATE, params);
    }
}
