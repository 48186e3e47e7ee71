package ru.pelraro.mailbox.cmd;

/**
 * A handle to cancel work that was started.
 */
public interface Cancelable {

    void cancel();
}
