/*
 * Contract for a command's result: observe registers callbacks that run through a scheduler,
 * getOrThrow blocks for the value, map derives a new future, and cancel comes from Cancelable.
 */
package ru.pelraro.mailbox.cmd;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

/**
 * The result of a command run: waited for, or observed on a scheduler.
 */
public interface ObservableFuture<T> extends Cancelable {

    ObservableFuture<T> observe(Scheduler scheduler, Observer<? super T> observer);

    T getOrThrow() throws InterruptedException, ExecutionException;

    T getOrThrow(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException;

    <R> ObservableFuture<R> map(Function<? super T, ? extends R> mapper);

    /**
     * Gets one call for the future's single outcome: a value, a cancellation or an error.
     */
    interface Observer<T> {
        void onDone(T result);

        void onCancelled();

        void onError(Exception e);
    }
}
