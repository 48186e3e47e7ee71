package ru.pelraro.data.cmd.server.ad;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;

/**
 * Asks the ad server for the banners of a slot; the data is the answer's JSON as it came.
 */
public class RbAdJsonRequest extends NetworkCommand<RbParams.Default, String> {

    public RbAdJsonRequest(Context context, RbParams.Default params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/ads/rb";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        getParams().fill(params);
    }

    @Override
    protected String parseBody(JSONObject body) {
        return body.toString();
    }
}
