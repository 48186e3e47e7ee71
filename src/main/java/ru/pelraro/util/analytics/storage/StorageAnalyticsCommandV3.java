package ru.pelraro.util.analytics.storage;

import android.content.Context;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Measures the app's storage for analytics.
 * The work itself is not written yet: the command completes OK.
 */
public class StorageAnalyticsCommandV3 extends Command<Void, CommandStatus<?>> {

    public StorageAnalyticsCommandV3(Context context) {
        super(null);
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        return new CommandStatus.OK<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
