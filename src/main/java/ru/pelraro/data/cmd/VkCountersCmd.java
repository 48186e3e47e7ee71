package ru.pelraro.data.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;

/**
 * Asks the VK API for the user's counter of one kind ("messages": unread VK messages) with the VK token.
 */
public class VkCountersCmd extends NetworkCommand<VkCountersCmd.Params, Integer> {

    public VkCountersCmd(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        return "vk/counters";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("filter", getParams().filter);
        params.put("access_token", getParams().token);
    }

    @Override
    protected Integer parseBody(JSONObject body) {
        return body.optInt(getParams().filter);
    }

    public static class Params {
        private final String filter;
        private final String token;

        public Params(String filter, String token) {
            this.filter = filter;
            this.token = token;
        }
    }
}
