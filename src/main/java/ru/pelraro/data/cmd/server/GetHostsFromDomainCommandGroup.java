/*
 * Wraps a single HostsRequest in a command group so that a listener learns the outcome. The
 * constructor adds the request. When the group runs it, onExecuteCommand lets the base run it,
 * calls onSuccess or onError depending on the status, and passes the status on unchanged. Callers
 * read the host list from that status's data.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.logic.content.DataManager;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;

/**
 * Asks the server for the mail hosts (IMAP, SMTP) of a mail domain and tells the listener whether
 * they were found; the group's result is the request's, with the host names as its data.
 */
public class GetHostsFromDomainCommandGroup extends CommandGroup<Object> {

    /**
     * Called for every command the group executes; since only the one request is added, that is
     * one call per run. It is called without a null check, so it must be set.
     */
    private final DataManager.OnCompleteStatusListener listener;

    public GetHostsFromDomainCommandGroup(Context context, String domain, DataManager.OnCompleteStatusListener listener) {
        this.listener = listener;
        addCommand(new HostsRequest(context, domain));
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        // The base runs the command first, so the listener hears only after the request has
        // finished.
        Object result = super.onExecuteCommand(command, selector);
        if (NetworkCommand.statusOK(result)) {
            listener.onSuccess();
        } else {
            listener.onError();
        }
        return result;
    }

    private static class HostsRequest extends NetworkCommand<String, List<String>> {

        HostsRequest(Context context, String domain) {
            super(context, domain);
        }

        @Override
        protected String getPath() {
            return "api/v1/domain/hosts";
        }

        @Override
        protected void fillParams(Map<String, String> params) {
            // The domain is the command's whole params and is sent as the "domain" field.
            params.put("domain", getParams());
        }

        @Override
        protected List<String> parseBody(JSONObject body) throws JSONException {
            // The server's order is kept. An empty "hosts" array gives an empty list, while a
            // missing one throws JSONException.
            List<String> hosts = new ArrayList<>();
            JSONArray array = body.getJSONArray("hosts");
            for (int i = 0; i < array.length(); i++) {
                hosts.add(array.getString(i));
            }
            return hosts;
        }
    }
}
