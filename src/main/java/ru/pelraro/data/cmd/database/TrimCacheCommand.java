/*
 * Walks the mail header cache and the thread representation cache of the MailCache. It removes
 * each entry whose account name differs from the login, keyed by local id for headers and by id
 * for representations. It returns OK with no value.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import ru.pelraro.data.cache.MailCache;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Frees memory: drops from the UI cache the mails and thread representations of every account
 * but the given one; the database still holds them.
 */
public class TrimCacheCommand extends Command<String, CommandStatus<?>> {

    private final MailCache cache;

    public TrimCacheCommand(Context context, MailCache cache, String login) {
        super(login);
        this.cache = cache;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        // A header with a null account name does not equal the login, so it is removed too. A null
        // login would throw on the call to equals.
        for (MailMessage message : cache.getMailHeadersCache().getAll()) {
            if (!getParams().equals(message.getAccountName())) {
                cache.getMailHeadersCache().remove(message.getLocalId());
            }
        }
        // Applies the same rule as above to thread representations. Folders and threads in the
        // cache are not touched.
        for (MailThreadRepresentation representation : cache.getMailThreadRepresentationCache().getAll()) {
            if (!getParams().equals(representation.getAccountName())) {
                cache.getMailThreadRepresentationCache().remove(representation.getId());
            }
        }
        return new CommandStatus.OK();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
