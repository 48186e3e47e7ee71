package ru.pelraro.util.analytics;

import android.content.Context;

import java.util.Map;

import ru.pelraro.calleridentification.CallerIdentification;
import ru.pelraro.network.ActiveAccountCommand;

/**
 * Sends the app start statistics to the mail API: whether the app starts offline.
 */
public class AppStartStatisticSendCommand extends ActiveAccountCommand<Boolean> {

    public AppStartStatisticSendCommand(Context context, CallerIdentification callerIdentification, boolean isOffline) {
        super(context, isOffline);
    }

    @Override
    protected String getPath() {
        return "api/v1/stat/app_start";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("offline", String.valueOf(getParams()));
    }
}
