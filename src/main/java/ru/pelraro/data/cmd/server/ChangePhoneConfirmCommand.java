/*
 * Sends the confirmation code through the params of DeleteAccountConfirmCommand and returns the
 * "new_phone" value from the reply.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;

/**
 * Moves the account to the new phone with the code sent to it.
 */
public class ChangePhoneConfirmCommand extends NetworkCommand<DeleteAccountConfirmCommand.Params, ChangePhoneConfirmCommand.Result> {

    public ChangePhoneConfirmCommand(Context context, DeleteAccountConfirmCommand.Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/phone/change/confirm";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The params write the code themselves, so this command does not need to know the
        // parameter name.
        getParams().putCode(params);
    }

    @Override
    protected Result parseBody(JSONObject body) throws JSONException {
        // getString throws JSONException when the reply has no "new_phone" field.
        return new Result(body.getString("new_phone"));
    }

    public static class Result {
        private final String newPhone;

        Result(String newPhone) {
            this.newPhone = newPhone;
        }

        public String getNewPhone() {
            return newPhone;
        }
    }
}
