package ru.pelraro.util.analytics.storage;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Measures the app's storage for analytics.
 */
public class StorageAnalyticsCommandV3 extends PlainCommand<Void> {

    public StorageAnalyticsCommandV3(Context context) {
        super(null, "FILE_IO");
    }
}
