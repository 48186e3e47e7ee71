/*
 * Fetches the user record for the account and folder of a mailbox context and maps the JSON into a
 * GetUserDataResult. Params build the account info from the profile's login and the profile
 * manager. GolangGetUserDataCommand reuses this parsing with another path.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Loads the account's profile and meta-thread settings from the server.
 */
public class GetUserDataCommand extends NetworkCommand<GetUserDataCommand.Params, GetUserDataResult> {

    public GetUserDataCommand(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        return "api/v1/user";
    }

    @Override
    protected GetUserDataResult parseBody(JSONObject body) throws JSONException {
        // The folders stay empty when "meta_thread_folders" is missing or not an array:
        // optJSONArray then returns null, and the loop's null check ends it before the first pass.
        List<String> folders = new ArrayList<>();
        JSONArray metaThreadFolders = body.optJSONArray("meta_thread_folders");
        for (int i = 0; metaThreadFolders != null && i < metaThreadFolders.length(); i++) {
            folders.add(metaThreadFolders.getString(i));
        }
        // Only "email" is required. The other strings fall back to "" and the flags to false when
        // absent, so a sparse body still parses.
        return new GetUserDataResult(body.getString("email"), body.optString("first_name"), body.optString("last_name"),
                body.optString("birthday"), body.optString("phone"), body.optBoolean("phone_verified"),
                body.optBoolean("meta_threads_enabled"), folders);
    }

    public static class Params extends ServerCommandEmailParams {
        public Params(MailboxContext context, ActiveProfileManager profileManager) {
            // getProfile() is dereferenced here, so a context without a profile throws.
            super(new AccountInfo(context.getProfile().getLogin(), profileManager), new FolderState(context.getFolderId()));
        }
    }
}
