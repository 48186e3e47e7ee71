/*
 * Keeps the outcome in its own fields and mirrors it into a CompletableFuture, which serves only
 * the blocking getOrThrow calls. onDone, onError and cancel all pass through finish. Under the
 * lock, finish records the first outcome and takes the pending observers; outside the lock, it
 * runs those observers, then the cancel actions, then completes the inner future. Later calls to
 * finish are ignored, so the first outcome wins.
 */
package ru.pelraro.mailbox.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * An ObservableFuture completed by the command framework. Observers are handed to their scheduler
 * before waiting callers wake; observers added after completion are handed over at once.
 */
public class ObservableFutureImpl<T> implements ObservableFuture<T> {

    private final CompletableFuture<T> future = new CompletableFuture<>();
    private final List<Consumer<ObservableFutureImpl<T>>> observers = new ArrayList<>();
    private final List<Runnable> onCancel = new ArrayList<>();
    /**
     * Set once by the first finish. After that, whenFinished stops queueing observers and hands
     * them the outcome directly.
     */
    private boolean finished;
    private T result;
    private Exception error;
    private boolean cancelled;

    public void onDone(T result) {
        finish(result, null, false);
    }

    public void onError(Exception e) {
        finish(null, e, false);
    }

    /** Runs when cancel is called first. */
    public synchronized void doOnCancel(Runnable action) {
        onCancel.add(action);
    }

    private void finish(T result, Exception error, boolean cancelled) {
        List<Consumer<ObservableFutureImpl<T>>> toNotify;
        List<Runnable> cancelActions = new ArrayList<>();
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            this.result = result;
            this.error = error;
            this.cancelled = cancelled;
            // The list is copied and cleared under the lock so that observers run without holding
            // it. A concurrent whenFinished either joins the list before this point or sees
            // finished and runs its observer itself.
            toNotify = new ArrayList<>(observers);
            observers.clear();
            if (cancelled) {
                // Cancel actions run only when cancel came first; a cancel after onDone or onError
                // does nothing.
                cancelActions.addAll(onCancel);
            }
        }
        toNotify.forEach(observer -> observer.accept(this));
        cancelActions.forEach(Runnable::run);
        if (cancelled) {
            future.cancel(false);
        } else if (error != null) {
            future.completeExceptionally(error);
        } else {
            future.complete(result);
        }
    }

    private void whenFinished(Consumer<ObservableFutureImpl<T>> observer) {
        synchronized (this) {
            if (!finished) {
                observers.add(observer);
                return;
            }
        }
        observer.accept(this);
    }

    @Override
    public ObservableFuture<T> observe(Scheduler scheduler, Observer<? super T> observer) {
        // Each observer is scheduled once. With Schedulers.immediate it runs on the thread that
        // finished the future, or on the caller's thread if the future is already finished.
        whenFinished(done -> scheduler.schedule(() -> {
            if (done.cancelled) {
                observer.onCancelled();
            } else if (done.error != null) {
                observer.onError(done.error);
            } else {
                observer.onDone(done.result);
            }
        }));
        return this;
    }

    @Override
    public T getOrThrow() throws InterruptedException, ExecutionException {
        try {
            return future.get();
        } catch (CancellationException e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    public T getOrThrow(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        try {
            return future.get(timeout, unit);
        } catch (CancellationException e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    public void cancel() {
        finish(null, null, true);
    }

    @Override
    public <R> ObservableFuture<R> map(Function<? super T, ? extends R> mapper) {
        ObservableFutureImpl<R> mapped = new ObservableFutureImpl<>();
        // Cancelling the mapped future cancels this one, which in turn cancels the command behind
        // it through its own cancel actions.
        mapped.doOnCancel(this::cancel);
        whenFinished(done -> {
            if (done.cancelled) {
                mapped.cancel();
            } else if (done.error != null) {
                mapped.onError(done.error);
            } else {
                try {
                    mapped.onDone(mapper.apply(done.result));
                } catch (Exception e) {
                    mapped.onError(e);
                }
            }
        });
        return mapped;
    }
}
