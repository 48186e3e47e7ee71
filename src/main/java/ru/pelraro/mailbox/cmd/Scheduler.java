package ru.pelraro.mailbox.cmd;

/**
 * Where an observer of a command is called.
 */
public interface Scheduler {
    void schedule(Runnable runnable);
}
