package ru.pelraro.mailbox.cmd;

/**
 * Hands out the executors that commands run on, by name ("NETWORK", "DATABASE", "SYNC", ...).
 */
public interface ExecutorSelector {
    CommandExecutor getSingleCommandExecutor(String name);
}
