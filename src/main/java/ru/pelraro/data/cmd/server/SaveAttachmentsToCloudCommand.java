/*
 * Sends attachment ids and a destination path to the cloud save endpoint for the mailbox context's
 * account, and reads back the saved files and the cloud path. The login is resolved through
 * MailboxContextUtil with the profile manager, and the folder state comes from the same context,
 * so both follow the context in the params. Result holds the parsed answer for callers.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;

/**
 * Saves attachments (by id) of the account's letters to a folder of its cloud; "cloud_is_full"
 * when they do not fit.
 */
public class SaveAttachmentsToCloudCommand extends NetworkCommand<SaveAttachmentsToCloudCommand.Params, SaveAttachmentsToCloudCommand.Result> {

    public SaveAttachmentsToCloudCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/cloud/save";
    }

    @Override
    protected String getLogin() {
        // Resolves the account info from the context and profile manager each time it is called,
        // then keeps only its login.
        return MailboxContextUtil.getAccountInfo(getParams().mailboxContext, getParams().profileManager).getLogin();
    }

    @Override
    protected FolderState getFolderState() {
        return MailboxContextUtil.getFolderState(getParams().mailboxContext);
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // TextUtils.join uses each item's string form: ids 12 and 34 become "12,34", and an empty
        // collection gives "".
        params.put("ids", TextUtils.join(",", getParams().items));
        // Sent as given; Result reports the answer's "path", not this value.
        params.put("path", getParams().destinationPath);
    }

    @Override
    protected Result parseBody(JSONObject body) throws JSONException {
        // The saved names keep the server's order. A missing "saved" array or "path" throws
        // JSONException and fails the whole answer.
        List<String> saved = new ArrayList<>();
        JSONArray files = body.getJSONArray("saved");
        for (int i = 0; i < files.length(); i++) {
            saved.add(files.getString(i));
        }
        return new Result(saved, body.getString("path"));
    }

    public static class Params {
        private final MailboxContext mailboxContext;
        private final ActiveProfileManager profileManager;
        /**
         * Any element type works, since only each item's string form is sent.
         */
        private final Collection<?> items;
        private final String destinationPath;

        public Params(MailboxContext mailboxContext, ActiveProfileManager profileManager, Collection<?> items, String destinationPath) {
            this.mailboxContext = mailboxContext;
            this.profileManager = profileManager;
            this.items = items;
            this.destinationPath = destinationPath;
        }
    }

    public static class Result {
        /**
         * Held as parsed, not copied; getSavedFiles returns this same list.
         */
        private final List<String> savedFiles;
        private final String cloudPath;

        Result(List<String> savedFiles, String cloudPath) {
            this.savedFiles = savedFiles;
            this.cloudPath = cloudPath;
        }

        public List<String> getSavedFiles() {
            return savedFiles;
        }

        public String getCloudPath() {
            return cloudPath;
        }
    }
}
