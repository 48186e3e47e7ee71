package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Gives the distinct senders of an account's mails in a folder that are picked by their ids or
 * belong to the picked threads; a database failure gives the exception instead of the set.
 */
public class GetUniqueSendersByIdsCmd extends Command<GetUniqueSendersByIdsCmd.Params, Object> {

    private final Context context;

    public GetUniqueSendersByIdsCmd(Context context, Params params) {
        super(params);
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        try {
            Dao<MailMessage, Long> dao = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY).getDao(MailMessage.class);
            Where<MailMessage, Long> where = dao.queryBuilder().where();
            where.and(where.eq("account", new SelectArg(getParams().login)), where.eq("folder_id", new SelectArg(getParams().folderId)),
                    where.or(where.in("message_id", args(getParams().mailIds)), where.in("thread_id", args(getParams().threadIds))));
            Set<String> senders = new LinkedHashSet<>();
            for (MailMessage message : where.query()) {
                if (message.getFrom() != null) {
                    senders.add(message.getFrom());
                }
            }
            return senders;
        } catch (SQLException e) {
            return e;
        }
    }

    private static List<SelectArg> args(List<String> values) {
        List<SelectArg> args = new ArrayList<>();
        for (String value : values) {
            args.add(new SelectArg(value));
        }
        return args;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }

    public static class Params {

        private final String login;
        private final long folderId;
        private final List<String> mailIds;
        private final List<String> threadIds;

        public Params(String login, long folderId, List<String> mailIds, List<String> threadIds) {
            this.login = login;
            this.folderId = folderId;
            this.mailIds = mailIds;
            this.threadIds = threadIds;
        }
    }
}
