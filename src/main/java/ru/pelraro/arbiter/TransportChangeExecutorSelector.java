package ru.pelraro.arbiter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Runs the commands of a transport change (IMAP or web), whatever executor they name, one after
 * another on a thread of their own, apart from the arbiter's executors that still serve the old
 * transport.
 */
public class TransportChangeExecutorSelector implements ExecutorSelector {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "TransportChange"));

    @Override
    public CommandExecutor getSingleCommandExecutor(String name) {
        return executor::execute;
    }
}
