package ru.pelraro.mailbox.cmd;

/**
 * Told of each command of a SimultaneousCommandGroup as it finishes, whatever the outcome.
 */
public interface SingleCommandCallback {
    void onCommandComplete(Command command);
}
