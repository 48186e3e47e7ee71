/*
 * Wraps a single command in a DependentStatusCmd keyed by that command's class, with the login and
 * folder of the mailbox context.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.serverapi.DependentStatusCmd;
import ru.pelraro.serverapi.FolderState;

/**
 * Runs one command for the context's account, authorized, with that command's result.
 */
public class SimpleDependentStatusCmd<T extends Command<?, ?>> extends DependentStatusCmd {

    public SimpleDependentStatusCmd(Context context, MailboxContext mailboxContext, T command) {
        super(context, command.getClass(), mailboxContext.getProfile().getLogin(), new FolderState(mailboxContext.getFolderId()));
        // The wrapped command is added here, after the parent is built.
        addCommand(command);
    }
}
