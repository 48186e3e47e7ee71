/*
 * Sends the account's password and the new phone number, and parses the reply into a TokenResult.
 * The confirmation step then uses ChangePhoneConfirmCommand.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.NetworkCommand;

/**
 * Starts moving the account to a new phone: with the account's password, a code goes to the new phone.
 */
public class ChangePhoneCommand extends NetworkCommand<ChangePhoneCommand.Params, TokenResult> {

    public ChangePhoneCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/phone/change";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The password and phone are put as given.
        params.put("password", getParams().password);
        params.put("phone", getParams().phone);
    }

    @Override
    protected TokenResult parseBody(JSONObject body) throws JSONException {
        // The whole reply body is passed to TokenResult to read.
        return new TokenResult(body);
    }

    /**
     * Extends the params of DeleteAccountCommand with the password and the new phone.
     */
    public static class Params extends DeleteAccountCommand.Params {
        private final String password;
        private final String phone;

        public Params(MailboxContext context, ActiveProfileManager profileManager, String password, String phone) {
            super(context, profileManager);
            this.password = password;
            this.phone = phone;
        }
    }
}
