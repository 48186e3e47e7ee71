/*
 * Stops a RequestArbiter as a command on the STOP_ARBITER executor, waiting up to the timeout for
 * each arbiter thread in turn; the result is true only when every thread ended in time.
 */
package ru.pelraro.arbiter;

import java.util.concurrent.TimeUnit;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Stops the arbiter; the result tells whether all its threads ended within the timeout.
 */
public class StopRequestArbiterCommand extends Command<RequestArbiter, Boolean> {

    private final long timeout;
    private final TimeUnit unit;

    public StopRequestArbiterCommand(RequestArbiter arbiter, long timeout, TimeUnit unit) {
        super(arbiter);
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    protected Boolean onExecute(ExecutorSelector selector) {
        try {
            return getParams().stop(timeout, unit);
        } catch (InterruptedException e) {
            // An interrupted wait restores the thread's interrupt flag and reports false, as if
            // the threads had not ended.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("STOP_ARBITER");
    }
}
