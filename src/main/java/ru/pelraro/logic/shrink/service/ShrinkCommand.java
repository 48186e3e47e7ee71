/*
 * Runs SQLite's VACUUM on the writable database of the mail content provider's helper, then
 * reports OK. The command is routed to the executor named DATABASE.
 */
package ru.pelraro.logic.shrink.service;

import android.content.Context;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Shrinks the mail database: SQLite gives back the pages that deleted rows left free (VACUUM).
 */
public class ShrinkCommand extends Command<Void, CommandStatus<?>> {

    private final Context context;

    public ShrinkCommand(Context context) {
        super(null);
        // Keeps the application context rather than the caller's, so a queued command does not
        // hold on to a screen.
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        // If execSQL throws, the exception leaves onExecute and no OK status is returned.
        OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY).getWritableDatabase().execSQL("VACUUM");
        return new CommandStatus.OK<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
