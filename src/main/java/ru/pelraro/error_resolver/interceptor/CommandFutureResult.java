/*
 * Pairs a submitted command with the future through which its result arrives; only the future can
 * be read back.
 */
package ru.pelraro.error_resolver.interceptor;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.ObservableFuture;

/**
 * A submitted command together with the future of its result.
 */
public class CommandFutureResult<T> {

    private final ObservableFuture<T> future;
    private final Command<?, ?> command;

    public CommandFutureResult(ObservableFuture<T> future, Command<?, ?> command) {
        this.future = future;
        this.command = command;
    }

    /**
     * Exposes the result future; the command stored with it has no getter.
     */
    public ObservableFuture<T> getFuture() {
        return future;
    }
}
