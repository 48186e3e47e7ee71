/*
 * Builds a phone code request from Params and reads the answer into a TokenResult. TokenResult
 * requires reg_token_id, code_length and code_wait. Target picks the purpose of the code and
 * reaches the server as its lowercased name.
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
 * Sends a confirmation code to a phone, for checking it or for moving the account to another phone.
 */
public class TokensSendCommand extends NetworkCommand<TokensSendCommand.Params, TokenResult> {

    public enum Target {
        CHECK_PHONE,
        CHANGE_PHONE
    }

    public TokensSendCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/phone/tokens/send";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("phone", getParams().phone);
        // CHECK_PHONE is sent as check_phone and CHANGE_PHONE as change_phone, so renaming a
        // constant changes what the server receives.
        params.put("target", getParams().target.name().toLowerCase());
        // other_phone is left out of the request when it is null.
        if (getParams().otherPhone != null) {
            params.put("other_phone", getParams().otherPhone);
        }
    }

    @Override
    protected TokenResult parseBody(JSONObject body) throws JSONException {
        // A missing or non-numeric field makes TokenResult throw JSONException, so the parse fails
        // instead of yielding partial data.
        return new TokenResult(body);
    }

    /**
     * The account part of these params comes from DeleteAccountCommand.Params, built from the
     * mailbox context and profile manager.
     */
    public static class Params extends DeleteAccountCommand.Params {
        private final String phone;
        private final Target target;
        private final String otherPhone;

        /** otherPhone: the saved phone of a check, the new phone of a change. */
        public Params(MailboxContext context, ActiveProfileManager profileManager, String phone, Target target, String otherPhone) {
            super(context, profileManager);
            this.phone = phone;
            this.target = target;
            this.otherPhone = otherPhone;
        }
    }
}
