package ru.pelraro.logic.cmd;

import android.content.Context;

import ru.pelraro.config.ConfigurationWithRawData;
import ru.pelraro.logic.sync.PollLocalPushesCommand;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Polls the local pushes when the configuration has them on; with them off nothing is polled.
 */
public class ScheduleLocalPushPollingCmd extends Command<ConfigurationWithRawData, CommandStatus<?>> {

    private final Context context;

    public ScheduleLocalPushPollingCmd(Context context, ConfigurationWithRawData configuration) {
        super(configuration);
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        if (getParams().getStories().isLocalPushesEnabled()) {
            new PollLocalPushesCommand(context).execute(selector);
        }
        return new CommandStatus.OK<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("COMPUTATION");
    }
}
