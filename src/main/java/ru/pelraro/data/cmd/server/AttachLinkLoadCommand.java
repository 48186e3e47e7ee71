/*
 * Asks the server for the cloud links of a letter's attachments. The login and folder state come
 * from the params, and the group, sender and message id are sent as query parameters. The "links"
 * array of the reply becomes a list of strings.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;

/**
 * Loads the links of a letter's attachments stored in the cloud (the letter's attach link group).
 */
public class AttachLinkLoadCommand extends NetworkCommand<AttachLinkLoadCommand.Params, List<String>> {

    public AttachLinkLoadCommand(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        // The path is relative to the network command's base.
        return "api/v1/messages/attach_links";
    }

    @Override
    protected String getLogin() {
        // The request is made as the account whose login is in the params.
        return getParams().login;
    }

    @Override
    protected FolderState getFolderState() {
        return getParams().folderState;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The map keys are the names the server expects.
        params.put("group", getParams().groupId);
        params.put("from", getParams().from);
        params.put("id", getParams().messageId);
    }

    @Override
    protected List<String> parseBody(JSONObject body) throws JSONException {
        List<String> links = new ArrayList<>();
        // getJSONArray throws JSONException when the reply has no "links" array. The strings are
        // returned in array order, and an empty array gives an empty list.
        JSONArray array = body.getJSONArray("links");
        for (int i = 0; i < array.length(); i++) {
            links.add(array.getString(i));
        }
        return links;
    }

    /**
     * Immutable inputs of the request, read only by this command.
     */
    public static class Params {
        private final String groupId;
        private final String from;
        private final String messageId;
        private final String login;
        private final FolderState folderState;

        public Params(String groupId, String from, String messageId, String login, FolderState folderState) {
            this.groupId = groupId;
            this.from = from;
            this.messageId = messageId;
            this.login = login;
            this.folderState = folderState;
        }
    }
}
