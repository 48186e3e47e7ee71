package ru.pelraro.arbiter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * The app's command executors: one thread per name ("NETWORK", "DATABASE", "SYNC", ...), so the
 * commands of one name run in the order they came. A stopped arbiter holds new commands until
 * resume.
 */
public class RequestArbiter implements ExecutorSelector {

    private final Map<String, ExecutorService> executors = new HashMap<>();
    private final List<Runnable> held = new ArrayList<>();
    private final AtomicInteger active = new AtomicInteger();
    private boolean stopped;

    @Override
    public CommandExecutor getSingleCommandExecutor(String name) {
        return command -> submit(name, command);
    }

    private synchronized void submit(String name, Runnable command) {
        if (stopped) {
            held.add(() -> submit(name, command));
            return;
        }
        active.incrementAndGet();
        executors.computeIfAbsent(name, key -> Executors.newSingleThreadExecutor(r -> new Thread(r, "RequestArbiter-" + key)))
                .execute(() -> {
                    try {
                        command.run();
                    } finally {
                        active.decrementAndGet();
                    }
                });
    }

    public boolean hasActiveExecutors() {
        return active.get() > 0;
    }

    /**
     * Stops every executor once the commands it was given have run; true when all ended within the
     * timeout.
     */
    boolean stop(long timeout, TimeUnit unit) throws InterruptedException {
        List<ExecutorService> running;
        synchronized (this) {
            stopped = true;
            running = new ArrayList<>(executors.values());
            executors.clear();
        }
        running.forEach(ExecutorService::shutdown);
        boolean terminated = true;
        for (ExecutorService executor : running) {
            terminated &= executor.awaitTermination(timeout, unit);
        }
        return terminated;
    }

    public void resume() {
        List<Runnable> commands;
        synchronized (this) {
            stopped = false;
            commands = new ArrayList<>(held);
            held.clear();
        }
        commands.forEach(Runnable::run);
    }
}
