package ru.pelraro.logic.sync;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Runs the offline sync that a sync request asks for with its extras.
 * The work itself is not written yet: the command completes OK.
 */
public class OfflineSyncCommand extends Command<Bundle, CommandStatus<?>> {

    public OfflineSyncCommand(Context context, Bundle extras) {
        super(extras);
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        return new CommandStatus.OK<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("SYNC");
    }
}
