/*
 * Runs SQLite's VACUUM on the helper's writable database as a command on the DATABASE executor,
 * and returns Unit once the statement has finished.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import kotlin.Unit;

import ru.pelraro.data.sqlitehelper.SqliteHelper;
import ru.pelraro.logic.shrink.TransferImpl;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * After a logout, gives the space of the deleted rows back: the database is rebuilt (VACUUM).
 */
public class LogoutShrinkCommand extends Command<SqliteHelper, Unit> {

    public LogoutShrinkCommand(Context context, SqliteHelper dataBaseHelper, TransferImpl transfer) {
        super(dataBaseHelper);
    }

    @Override
    protected Unit onExecute(ExecutorSelector selector) {
        // VACUUM rewrites the whole database file, so it can take long on a large database. SQLite
        // also refuses it inside an open transaction, which is why it runs as its own command on
        // the DATABASE executor.
        getParams().getWritableDatabase().execSQL("VACUUM");
        return Unit.INSTANCE;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
