/*
 * Sends the token and options of SummarizeParams, together with the length bounds given to the
 * constructor, and returns the summary field of the answer.
 */
package ru.pelraro.data.cmd.server.summarize;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;

/**
 * Asks the server for the summary of a letter, between the given lengths.
 */
public class MailSummarizeRequest extends NetworkCommand<SummarizeParams, String> {

    private final int maxSymbolsCount;
    private final int minSymbolsCount;

    public MailSummarizeRequest(Context context, SummarizeParams params, int maxSymbolsCount, int minSymbolsCount) {
        // The post flag is fixed to true for this request.
        super(context, params, true);
        this.maxSymbolsCount = maxSymbolsCount;
        this.minSymbolsCount = minSymbolsCount;
    }

    @Override
    protected String getPath() {
        return "api/v1/messages/summarize";
    }

    @Override
    protected String getLogin() {
        // The request is made for the account of the params' email.
        return getParams().email;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("token", getParams().token);
        params.put("short", String.valueOf(getParams().needShortText));
        // short and tld are sent as String.valueOf of their values.
        params.put("tld", String.valueOf(getParams().isTldDomain));
        params.put("max", String.valueOf(maxSymbolsCount));
        params.put("min", String.valueOf(minSymbolsCount));
    }

    @Override
    protected String parseBody(JSONObject body) throws JSONException {
        // A missing summary field throws JSONException rather than giving an empty summary.
        return body.getString("summary");
    }
}
