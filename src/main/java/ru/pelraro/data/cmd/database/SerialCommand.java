package ru.pelraro.data.cmd.database;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Runs a command (often a group of database commands) on the single SERIAL executor, so that no
 * two serial commands overlap; its result is the command's, or the exception that failed it.
 */
public class SerialCommand<R> extends Command<Command<?, R>, Object> {

    private SerialCommand(Command<?, R> command) {
        super(command);
    }

    public static <R> SerialCommand<R> from(Command<?, R> command) {
        return new SerialCommand<>(command);
    }

    @Override
    protected void onCancelled() {
        getParams().cancel();
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        try {
            return getParams().execute(selector).getOrThrow();
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("SERIAL");
    }
}
