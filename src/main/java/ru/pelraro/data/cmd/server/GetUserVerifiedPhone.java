/*
 * Reads the user endpoint and keeps only the phone, gated on the verification flag.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONObject;

import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Loads the account's phone if the server holds it as verified; null otherwise.
 */
public class GetUserVerifiedPhone extends NetworkCommand<ServerCommandEmailParams, String> {

    public GetUserVerifiedPhone(Context context, ServerCommandEmailParams params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/user";
    }

    @Override
    protected String parseBody(JSONObject body) {
        // optBoolean gives false when "phone_verified" is missing, so the answer is null. A
        // verified record without "phone" gives "" from optString, not null.
        return body.optBoolean("phone_verified") ? body.optString("phone") : null;
    }
}
