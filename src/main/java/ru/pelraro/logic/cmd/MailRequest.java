package ru.pelraro.logic.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;

/**
 * A request of an account to a path of the mail API with the given parameters; the OK data is the
 * answer's body, read by the group that sent it.
 */
class MailRequest extends NetworkCommand<Map<String, String>, JSONObject> {

    private final String login;
    private final FolderState folderState;
    private final String path;

    MailRequest(Context context, String login, FolderState folderState, String path, Map<String, String> params) {
        super(context, params);
        this.login = login;
        this.folderState = folderState;
        this.path = path;
    }

    @Override
    protected String getPath() {
        return path;
    }

    @Override
    protected String getLogin() {
        return login;
    }

    @Override
    protected FolderState getFolderState() {
        return folderState;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.putAll(getParams());
    }

    @Override
    protected JSONObject parseBody(JSONObject body) {
        return body;
    }
}
