package ru.pelraro.data.cmd.server;

import android.content.Context;

import java.util.Map;

import ru.pelraro.data.entities.AttachMoney;
import ru.pelraro.network.NetworkCommand;

/**
 * Cancels on the payment service a money transfer attached to a mail, for the transfer's account.
 */
public class CancelMoneyTransferCommand extends NetworkCommand<AttachMoney, Void> {

    public CancelMoneyTransferCommand(Context context, AttachMoney transfer, boolean usePost) {
        super(context, transfer, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/payments/transfers/cancel";
    }

    @Override
    protected String getLogin() {
        return getParams().getAccount();
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("id", getParams().getId());
    }
}
