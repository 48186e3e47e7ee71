/*
 * Sends the addresses as one comma-separated list and turns every key of the answer object into a
 * map entry. Addresses the server leaves out are therefore absent from the result, not mapped to
 * zero.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.NetworkCommand;

/**
 * Asks when the given addresses were last online: address to time (ms), for those the server knows.
 */
public class UsersLastSeenRequest extends NetworkCommand<UsersLastSeenRequest.Params, Map<String, Long>> {

    public UsersLastSeenRequest(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/users/last_seen";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // Example: a@x and b@y give a@x,b@y; an empty list gives an empty string.
        params.put("emails", String.join(",", getParams().emails));
    }

    @Override
    protected Map<String, Long> parseBody(JSONObject body) throws JSONException {
        Map<String, Long> lastSeen = new HashMap<>();
        // Every key of the answer becomes an entry; the HashMap keeps no particular order.
        for (Iterator<String> emails = body.keys(); emails.hasNext(); ) {
            String email = emails.next();
            // Example: {"a@x":1500} gives a@x mapped to 1500. A value that cannot be read as a
            // long fails the whole parse with JSONException.
            lastSeen.put(email, body.getLong(email));
        }
        return lastSeen;
    }

    public static class Params extends DeleteAccountCommand.Params {
        private final List<String> emails;

        public Params(List<String> emails, MailboxContext context, ActiveProfileManager profileManager) {
            super(context, profileManager);
            this.emails = emails;
        }
    }
}
