/*
 * Builds a Google Pay payment request from a purchase's fields and wraps the group's status in a
 * Result. The Params constructor puts eight purchase values into a map under the server's
 * parameter names. The command's constructor queues one MailRequest to the payments path with that
 * map. onExecute lets the parent run the group, then sorts the status it returns with
 * NetworkCommand.statusOK.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.kit.result.tools.Result;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Hands a Google Pay purchase to the payment server for the account, authorized; the result is a
 * Result.Success once paid, else a Result.Failure with the request's status.
 */
public class GooglePayCmd extends AuthorizedCommandImpl {

    public GooglePayCmd(Context context, Params params) {
        super(context, params.accountInfo.getLogin(), null);
        addCommand(new MailRequest(context, params.accountInfo.getLogin(), null, "api/v1/payments/google", params.values));
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        // This is the status that the parent's run of the queued request yields; both branches
        // carry it, so a caller can read the answer or the failed status from the Result.
        Object status = super.onExecute(selector);
        return NetworkCommand.statusOK(status) ? new Result.Success<>(status) : new Result.Failure<>(status);
    }

    public static class Params {
        /**
         * The keys are the server's parameter names, and MailRequest.fillParams copies this map
         * into the request as it stands, so renaming a key changes what the server receives.
         */
        private final Map<String, String> values = new HashMap<>();
        private final AccountInfo accountInfo;

        public Params(String token, String productId, String orderId, String productPrice, String productCurrencyCode,
                String currency, String packageName, String purchaseToken, AccountInfo accountInfo) {
            values.put("token", token);
            values.put("product_id", productId);
            values.put("order_id", orderId);
            values.put("price", productPrice);
            values.put("price_currency", productCurrencyCode);
            values.put("currency", currency);
            values.put("package", packageName);
            values.put("purchase_token", purchaseToken);
            this.accountInfo = accountInfo;
        }
    }
}
