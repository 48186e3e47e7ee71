package ru.pelraro.logic.cmd;

import java.util.concurrent.CountDownLatch;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Holds the SYNC executor, so that no sync command runs, until unlock is called.
 */
public class SyncLockTask extends Command<Void, Void> {

    private final CountDownLatch lock = new CountDownLatch(1);

    public SyncLockTask() {
        super(null);
    }

    public void unlock() {
        lock.countDown();
    }

    @Override
    protected Void onExecute(ExecutorSelector selector) {
        try {
            lock.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        unlock();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("SYNC");
    }
}
