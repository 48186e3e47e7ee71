package ru.pelraro.analytics;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Measures the app's size on the device for analytics.
 */
public class AppSizeAnalyticsCommand extends PlainCommand<Void> {

    public AppSizeAnalyticsCommand(Context context) {
        super(null, "FILE_IO");
    }
}
