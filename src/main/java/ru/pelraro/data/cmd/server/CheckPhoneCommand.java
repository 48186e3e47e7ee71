/*
 * Posts to the phone check path with the params of DeleteAccountCommand and puts no extra
 * parameters of its own.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.NetworkCommand;

/**
 * Sends a confirmation code to the account's own phone.
 */
public class CheckPhoneCommand extends NetworkCommand<DeleteAccountCommand.Params, TokenResult> {

    public CheckPhoneCommand(Context context, DeleteAccountCommand.Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/phone/check";
    }

    @Override
    protected TokenResult parseBody(JSONObject body) throws JSONException {
        // The reply is read the same way as in ChangePhoneCommand, into a TokenResult.
        return new TokenResult(body);
    }
}
