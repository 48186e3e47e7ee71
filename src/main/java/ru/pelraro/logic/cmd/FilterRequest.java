/*
 * The single network request behind the filter commands; each command supplies its own path and,
 * where needed, filter parameters or a filter id. fillParams sends only the parts that are set.
 * parseBody chooses the shape of the data from the body: a boolean when "exists" is present,
 * otherwise the list of ids under "filters". The static helpers let the wrapping commands read
 * that status back after execution.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.TornadoResponseProcessor;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;

/**
 * A request about the account's mail filters: the data is the account's filter ids, or whether a
 * filter with the given parameters exists.
 */
class FilterRequest extends NetworkCommand<MailboxContext, Object> {

    private final String path;
    private final FilterParameters parameters;
    private final String filterId;

    FilterRequest(Context context, MailboxContext mailboxContext, String path, FilterParameters parameters, String filterId) {
        super(context, mailboxContext);
        this.path = path;
        this.parameters = parameters;
        this.filterId = filterId;
    }

    /** The filter ids of an OK status; none otherwise. */
    @SuppressWarnings("unchecked")
    static List<String> filtersOf(Object status) {
        // The cast assumes the OK data is the id list that parseBody builds for bodies without
        // "exists". Any non-OK status gives an empty list, never null.
        return statusOK(status) ? (List<String>) ((CommandStatus<?>) status).getData() : Collections.<String>emptyList();
    }

    /** True when the status is the failure the server names so. */
    static boolean isError(Object status, String name) {
        // Only an ERROR status whose data is an ErrorForFlurry with exactly that message matches.
        // Any other status or data type gives false.
        return status instanceof CommandStatus.ERROR && ((CommandStatus<?>) status).getData() instanceof TornadoResponseProcessor.ErrorForFlurry
                && name.equals(((TornadoResponseProcessor.ErrorForFlurry) ((CommandStatus<?>) status).getData()).mFlurryMessage);
    }

    @Override
    protected String getPath() {
        return path;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        if (parameters != null) {
            // Of the filter parameters, only the move folder id is sent, as a decimal string.
            params.put("move_folder", String.valueOf(parameters.getMoveFolderId()));
        }
        if (filterId != null) {
            params.put("id", filterId);
        }
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        // "exists" takes priority even if "filters" is also present. Otherwise getJSONArray and
        // getString throw JSONException when "filters" or an entry's "id" is missing, so a
        // malformed list fails the parse instead of giving partial ids.
        if (body.has("exists")) {
            return body.getBoolean("exists");
        }
        List<String> ids = new ArrayList<>();
        JSONArray filters = body.getJSONArray("filters");
        for (int i = 0; i < filters.length(); i++) {
            ids.add(filters.getJSONObject(i).getString("id"));
        }
        return ids;
    }
}
