/*
 * Sends a payment's purpose, currency and payee id to the payment check endpoint under the login
 * of the given AccountInfo, and reads back a fee with its currency. Params is a plain bundle that
 * the command reads field by field; Result is what callers get.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.network.NetworkCommand;

/**
 * Asks the payment service for the fee of a payment to a payee.
 */
public class PaymentCheckCommand extends NetworkCommand<PaymentCheckCommand.Params, PaymentCheckCommand.Result> {

    public PaymentCheckCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/payments/check";
    }

    @Override
    protected String getLogin() {
        // Only the login of the account info is used here; the account info must be non-null.
        return getParams().accountInfo.getLogin();
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("purpose", getParams().purpose);
        params.put("currency", getParams().currency);
        // The payee goes as "people_id"; the three values are put into the map as they are.
        params.put("people_id", getParams().peopleId);
    }

    @Override
    protected Result parseBody(JSONObject body) throws JSONException {
        // The currency is read from the answer, not copied from the request, so the fee is in
        // whatever currency the server names. Both fields are required, and a missing one throws
        // JSONException.
        return new Result(body.getLong("fee"), body.getString("currency"));
    }

    public static class Params {
        private final String purpose;
        private final String currency;
        private final String peopleId;
        private final AccountInfo accountInfo;

        public Params(String purpose, String currency, String peopleId, AccountInfo accountInfo) {
            this.purpose = purpose;
            this.currency = currency;
            this.peopleId = peopleId;
            this.accountInfo = accountInfo;
        }
    }

    /**
     * Keeps the fee as the whole number the server sent; no unit conversion happens here.
     */
    public static class Result {
        private final long fee;
        private final String currency;

        public Result(long fee, String currency) {
            this.fee = fee;
            this.currency = currency;
        }

        public long getFee() {
            return fee;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
