/*
 * Measures the app's storage for the "AppSize" analytics event, sent through the EventLogger from
 * Locator, runs on the FILE_IO executor and returns the sent parameters as its OK result.
 */
package ru.pelraro.analytics;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.utils.Locator;

/**
 * Measures the app's size on the device for analytics: its data (files, databases, preferences) and its
 * cache, in KB, logged as the "AppSize" event.
 */
public class AppSizeAnalyticsCommand extends Command<Void, CommandStatus<?>> {

    private final Context context;

    public AppSizeAnalyticsCommand(Context context) {
        super(null);
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        long cache = sizeOf(context.getCacheDir());
        Map<String, String> params = new LinkedHashMap<>();
        // The cache directory sits inside the data directory, so it is taken out of the data
        // total; e.g. 10,240,000 bytes in all with 2,048,000 of cache gives data_kb 8000 and
        // cache_kb 2000.
        params.put("data_kb", String.valueOf((sizeOf(context.getDataDir()) - cache) / 1024));
        params.put("cache_kb", String.valueOf(cache / 1024));
        Locator.locate(context, EventLogger.class).logEvent("AppSize", params);
        return new CommandStatus.OK<>(params);
    }

    static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, whose length then counts; a directory sums its
        // children recursively.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
