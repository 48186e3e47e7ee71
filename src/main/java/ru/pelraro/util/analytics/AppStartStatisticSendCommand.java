package ru.pelraro.util.analytics;

import android.content.Context;

import ru.pelraro.calleridentification.CallerIdentification;
import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Sends the app start statistics: whether the app starts offline, with caller identification.
 */
public class AppStartStatisticSendCommand extends PlainCommand<Boolean> {

    public AppStartStatisticSendCommand(Context context, CallerIdentification callerIdentification, boolean isOffline) {
        super(isOffline, "NETWORK");
    }
}
