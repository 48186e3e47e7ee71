package ru.pelraro.util.push.ack;

import android.content.Context;

import java.util.Map;

import ru.pelraro.network.ActiveAccountCommand;

/**
 * Tells the server that the push with the given id reached the user (its screen was opened).
 */
public class AckPushCommand extends ActiveAccountCommand<String> {

    public AckPushCommand(Context context, String pushId) {
        super(context, pushId);
    }

    @Override
    protected String getPath() {
        return "api/v1/push/ack";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("push_id", getParams());
    }
}
