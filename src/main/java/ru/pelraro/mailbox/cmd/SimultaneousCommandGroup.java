package ru.pelraro.mailbox.cmd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts all its commands at once, each on the executor it selects, and waits for every one; the
 * result maps each command to its result (or the exception that failed it). A single-command
 * callback hears of each command as it finishes, on its scheduler.
 */
public class SimultaneousCommandGroup extends Command<Void, Map<Command<?, ?>, Object>> {

    private final List<Command<?, ?>> commands = new ArrayList<>();
    private Scheduler callbackScheduler;
    private SingleCommandCallback singleCommandCallback;

    public SimultaneousCommandGroup() {
        super(null);
    }

    public synchronized void addCommand(Command<?, ?> command) {
        commands.add(command);
    }

    public void setSingleCommandCallback(Scheduler scheduler, SingleCommandCallback callback) {
        this.callbackScheduler = scheduler;
        this.singleCommandCallback = callback;
    }

    @Override
    protected Map<Command<?, ?>, Object> onExecute(ExecutorSelector selector) {
        Map<Command<?, ?>, ObservableFuture<?>> futures = new LinkedHashMap<>();
        for (Command<?, ?> command : new ArrayList<>(commands)) {
            ObservableFuture<?> future = command.execute(selector);
            if (singleCommandCallback != null) {
                future.observe(callbackScheduler, new CompleteObserver<Object>() {
                    @Override
                    public void onComplete() {
                        singleCommandCallback.onCommandComplete(command);
                    }
                });
            }
            futures.put(command, future);
        }
        Map<Command<?, ?>, Object> results = new LinkedHashMap<>();
        for (Map.Entry<Command<?, ?>, ObservableFuture<?>> entry : futures.entrySet()) {
            try {
                results.put(entry.getKey(), entry.getValue().getOrThrow());
            } catch (Exception e) {
                results.put(entry.getKey(), e);
            }
        }
        return results;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return command -> new Thread(command, getClass().getSimpleName()).start();
    }
}
