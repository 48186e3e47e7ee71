/*
 * Works on the in-memory DoubledObjectCache only, with no query. Four removeIf calls, one per
 * entity class, each drop the entries whose account name equals the login. The OK status carries
 * the sum of what the four calls return.
 */
package ru.pelraro.data.cmd.database;

import ru.pelraro.data.cache.DoubledObjectCache;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Drops an account's folders, mails, threads and their representations from the database's object
 * cache, and so from the UI cache, on the DATABASE executor.
 */
public class RemoveAccountDataFromCacheCommand extends Command<String, CommandStatus<Integer>> {

    private final DoubledObjectCache cache;

    public RemoveAccountDataFromCacheCommand(DoubledObjectCache cache, String login) {
        super(login);
        this.cache = cache;
    }

    @Override
    protected CommandStatus<Integer> onExecute(ExecutorSelector selector) {
        String login = getParams();
        // login is the receiver of equals, so it must not be null. An entry with a null account
        // name simply does not match. If the calls return 2, 10, 3 and 3, the status carries 18.
        int removed = cache.removeIf(MailBoxFolder.class, folder -> login.equals(folder.getAccountName()))
                + cache.removeIf(MailMessage.class, message -> login.equals(message.getAccountName()))
                + cache.removeIf(MailThread.class, thread -> login.equals(thread.getAccountName()))
                + cache.removeIf(MailThreadRepresentation.class, representation -> login.equals(representation.getAccountName()));
        return new CommandStatus.OK<>(removed);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        // Runs on the executor that the selector hands out under the name DATABASE.
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
