/*
 * Requests the redirect address for one message in a folder under a given login, through a
 * caller-supplied host provider, and returns the "url" string from the answer.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.HostProviderWrapper;
import ru.pelraro.network.NetworkCommand;


/**
 * Asks the server for the address of a mail in the web mail, where the user is signed in by the address.
 */
public class ReadRedirectUrlCommand extends NetworkCommand<ReadRedirectUrlCommand.Params, String> {

    public ReadRedirectUrlCommand(Context context, Params params, HostProviderWrapper hostProvider, boolean usePost) {
        super(context, params, hostProvider, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/messages/redirect";
    }

    @Override
    protected String getLogin() {
        // The login is taken from the params, so the request runs for that account whichever
        // mailbox is open.
        return getParams().login;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("id", getParams().messageId);
        // The folder id is sent as a decimal string, so 5 becomes "5".
        params.put("folder", String.valueOf(getParams().folderId));
    }

    @Override
    protected String parseBody(JSONObject body) throws JSONException {
        // Required: a body without "url" throws JSONException and no address is returned.
        return body.getString("url");
    }

    public static class Params {
        private final String login;
        private final String messageId;
        private final long folderId;

        public Params(String login, String messageId, long folderId) {
            this.login = login;
            this.messageId = messageId;
            this.folderId = folderId;
        }
    }
}
