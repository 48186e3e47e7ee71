package ru.pelraro.logic.sync;

import android.content.Context;

import java.util.List;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Checks the installed packages for the given accounts.
 * The work itself is not written yet: the command completes OK.
 */
public class CheckInstalledPackagesCommand extends Command<List<?>, CommandStatus<?>> {

    public CheckInstalledPackagesCommand(Context context, List<?> logins) {
        super(logins);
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
