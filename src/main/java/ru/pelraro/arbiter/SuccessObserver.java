package ru.pelraro.arbiter;

import ru.pelraro.mailbox.cmd.ObservableFuture;

/**
 * Told only of a result; cancellation and errors are ignored.
 */
public abstract class SuccessObserver<T> implements ObservableFuture.Observer<T> {

    @Override
    public void onCancelled() {
    }

    @Override
    public void onError(Exception e) {
    }
}
