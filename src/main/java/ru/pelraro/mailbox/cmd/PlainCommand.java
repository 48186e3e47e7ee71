package ru.pelraro.mailbox.cmd;

/**
 * A command whose work is not written yet: it completes OK on the executor that it names.
 */
public abstract class PlainCommand<P> extends Command<P, CommandStatus<?>> {

    private final String executorName;

    protected PlainCommand(P params, String executorName) {
        super(params);
        this.executorName = executorName;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        return new CommandStatus.OK<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor(executorName);
    }
}
