package ru.pelraro.mailbox.cmd;

/**
 * A command with no work of its own: it completes OK on the executor that it names. It backs the commands
 * that have nothing to do here (ClearUndoOperations, an IMAP account's logout) and those whose work the
 * code does not tell: their input is an empty type (OrderPush, NotificationAnalyticsManager) or nothing
 * here holds what they would run on (a push token, radar events, local pushes, a remote execution request,
 * the configuration's package list, which the schema leaves unread).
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
