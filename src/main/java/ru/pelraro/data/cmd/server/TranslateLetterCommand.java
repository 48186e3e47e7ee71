/*
 * Sends a letter id and a target language for the login in Params, and returns the text field of
 * the answer as the translation.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.HostProviderWrapper;
import ru.pelraro.network.NetworkCommand;

/**
 * Asks the server for a letter's text in another language.
 */
public class TranslateLetterCommand extends NetworkCommand<TranslateLetterCommand.Params, String> {

    public TranslateLetterCommand(Context context, Params params, HostProviderWrapper hostProvider, boolean usePost) {
        super(context, params, hostProvider, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/messages/translate";
    }

    @Override
    protected String getLogin() {
        // The request is made for the login stored in Params.
        return getParams().login;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("id", getParams().messageId);
        params.put("lang", getParams().language);
    }

    @Override
    protected String parseBody(JSONObject body) throws JSONException {
        // getString throws JSONException when text is absent, so an answer without text fails
        // rather than giving an empty translation.
        return body.getString("text");
    }

    /**
     * The values are fixed at construction and read by the command through its private fields.
     */
    public static class Params {
        private final String login;
        private final String messageId;
        private final String language;

        public Params(String login, String messageId, String language) {
            this.login = login;
            this.messageId = messageId;
            this.language = language;
        }
    }
}
