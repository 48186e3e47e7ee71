package ru.pelraro.mailbox.cmd;

/**
 * An executor that a command selects to run on; the command framework runs the command on it.
 */
public interface CommandExecutor {
    void execute(Runnable command);
}
