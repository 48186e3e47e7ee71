/*
 * Sends the SMS code and phone from the deletion-confirmation params to the phone confirmation
 * endpoint and reads back a registration number. The account and folder come with those params
 * through their DeleteAccountCommand.Params base.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;

/**
 * Confirms a phone with the code sent to it.
 */
public class CheckPhoneConfirmCommand extends NetworkCommand<DeleteAccountConfirmCommand.Params, CheckPhoneConfirmCommand.Result> {

    public CheckPhoneConfirmCommand(Context context, DeleteAccountConfirmCommand.Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/phone/check/confirm";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // putCode writes both "code" and "phone", so the request also names the phone the code
        // went to.
        getParams().putCode(params);
    }

    @Override
    protected Result parseBody(JSONObject body) throws JSONException {
        // getString throws JSONException when "reg_number" is absent, so such a body fails instead
        // of giving a null number.
        return new Result(body.getString("reg_number"));
    }

    public static class Result {
        private final String regNumber;

        Result(String regNumber) {
            this.regNumber = regNumber;
        }

        public String getRegNumber() {
            return regNumber;
        }
    }
}
