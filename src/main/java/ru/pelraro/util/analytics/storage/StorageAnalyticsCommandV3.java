/*
 * Runs as a mailbox command on the "FILE_IO" executor: reads StatFs for the files directory,
 * converts both sizes to whole MB, logs them through the located EventLogger and returns the same
 * map in an OK status.
 */
package ru.pelraro.util.analytics.storage;

import android.content.Context;
import android.os.StatFs;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.analytics.EventLogger;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.utils.Locator;

/**
 * Measures the device storage that the app's files live on, for analytics: its total and free space in MB,
 * logged as the "Storage" event.
 */
public class StorageAnalyticsCommandV3 extends Command<Void, CommandStatus<?>> {

    private final Context context;

    public StorageAnalyticsCommandV3(Context context) {
        // The command takes no parameters, so null is passed as its Void params.
        super(null);
        // The application context is kept, so a pending command holds no screen.
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        // LinkedHashMap keeps total_mb before free_mb in the logged event.
        Map<String, String> params = new LinkedHashMap<>();
        // Integer division truncates: 1,572,864 bytes divided by 1,048,576 gives 1 MB.
        params.put("total_mb", String.valueOf(stat.getTotalBytes() / (1024 * 1024)));
        // Available bytes are those usable by apps, which can be fewer than the free blocks on the
        // file system.
        params.put("free_mb", String.valueOf(stat.getAvailableBytes() / (1024 * 1024)));
        Locator.locate(context, EventLogger.class).logEvent("Storage", params);
        return new CommandStatus.OK<>(params);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
