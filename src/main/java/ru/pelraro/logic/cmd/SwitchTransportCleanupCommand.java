package ru.pelraro.logic.cmd;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * After an account changes its transport, deletes the folders, mails, threads and their
 * representations that the previous transport stored for it, on the DATABASE executor. The
 * result is OK with the number of rows deleted, or ERROR with the database's exception.
 */
public class SwitchTransportCleanupCommand extends Command<MailboxProfile, CommandStatus<?>> {

    private static final Class<?>[] ACCOUNT_DATA = {
            MailBoxFolder.class, MailMessage.class, MailThread.class, MailThreadRepresentation.class};

    private final Context context;

    public SwitchTransportCleanupCommand(Context context, MailboxProfile profile) {
        super(profile);
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        OrmLiteSqliteOpenHelper helper = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY);
        int deleted = 0;
        try {
            for (Class<?> entityClass : ACCOUNT_DATA) {
                DeleteBuilder<?, ?> delete = helper.getDao(entityClass).deleteBuilder();
                delete.where().eq("account", getParams().getLogin());
                deleted += delete.delete();
            }
        } catch (SQLException e) {
            return new CommandStatus.ERROR<>(e);
        }
        return new CommandStatus.OK<>(deleted);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
