/*
 * Sends one link, under a given login, to the sanitize endpoint and returns the link the server
 * sends back.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;

/**
 * Asks the server for the safe form of a link from a letter.
 */
public class RequestSanitizeUrlCommand extends NetworkCommand<RequestSanitizeUrlCommand.Params, String> {

    public RequestSanitizeUrlCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/url/sanitize";
    }

    @Override
    protected String getLogin() {
        // The account is picked by the params' login, not by a mailbox context.
        return getParams().login;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("url", getParams().url);
    }

    @Override
    protected String parseBody(JSONObject body) throws JSONException {
        // The answer's "url" is required. When it is missing, JSONException is thrown rather than
        // the original link being returned.
        return body.getString("url");
    }

    public static class Params {
        private final String login;
        private final String url;

        public Params(String login, String url) {
            this.login = login;
            this.url = url;
        }
    }
}
