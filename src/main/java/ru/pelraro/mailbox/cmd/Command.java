/*
 * Base of the command framework: execute creates an ObservableFutureImpl, links the future's
 * cancel back to the command, and posts the work to the executor that the subclass's
 * selectCodeExecutor picks. On that executor, onExecute produces the result, which is stored
 * before the future completes, so getResult can read it once an observer has heard of completion.
 */
package ru.pelraro.mailbox.cmd;

/**
 * A unit of work with parameters and a result. execute hands it to the executor that
 * selectCodeExecutor picks; the returned future completes with the result of onExecute.
 */
public abstract class Command<P, R> {

    private final P params;
    private volatile R result;
    private volatile boolean cancelled;

    public Command(P params) {
        this.params = params;
    }

    public P getParams() {
        return params;
    }

    public R getResult() {
        return result;
    }

    protected void setResult(R result) {
        this.result = result;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            onCancelled();
        }
    }

    protected void onCancelled() {
    }

    public ObservableFuture<R> execute(ExecutorSelector selector) {
        ObservableFutureImpl<R> future = new ObservableFutureImpl<>();
        // Cancelling the returned future cancels the command, so a running onExecute can poll
        // isCancelled.
        future.doOnCancel(this::cancel);
        selectCodeExecutor(selector).execute(() -> {
            // A command cancelled before its executor reaches it never runs onExecute, and its
            // future ends as cancelled.
            if (isCancelled()) {
                future.cancel();
                return;
            }
            try {
                setResult(onExecute(selector));
                future.onDone(getResult());
            } catch (Exception e) {
                future.onError(e);
            }
        });
        return future;
    }

    protected abstract R onExecute(ExecutorSelector selector);

    protected abstract CommandExecutor selectCodeExecutor(ExecutorSelector selector);
}
