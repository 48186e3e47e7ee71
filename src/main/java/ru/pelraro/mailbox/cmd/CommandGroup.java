package ru.pelraro.mailbox.cmd;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs its commands one after another, each on the executor it selects; the group waits for them on
 * a thread of its own, so groups nest. A subclass sees each result in onExecuteCommand and may add
 * further commands.
 */
public class CommandGroup<R> extends Command<Void, R> {

    private final Deque<Command<?, ?>> commands = new ArrayDeque<>();

    public CommandGroup() {
        super(null);
    }

    public synchronized void addCommand(Command<?, ?> command) {
        commands.addLast(command);
    }

    public synchronized void addCommandAtFront(Command<?, ?> command) {
        commands.addFirst(command);
    }

    public synchronized boolean hasMoreCommands() {
        return !commands.isEmpty();
    }

    private synchronized Command<?, ?> nextCommand() {
        return commands.pollFirst();
    }

    /** Runs one command and waits for its result; a failed command gives its exception. */
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        try {
            return command.execute(selector).getOrThrow();
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected R onExecute(ExecutorSelector selector) {
        Object result = null;
        while (hasMoreCommands() && !isCancelled()) {
            result = onExecuteCommand(nextCommand(), selector);
        }
        return (R) result;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return command -> new Thread(command, getClass().getSimpleName()).start();
    }
}
