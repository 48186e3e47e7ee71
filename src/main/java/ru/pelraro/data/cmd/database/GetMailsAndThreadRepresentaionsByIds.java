package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Reads the account's mails (moved and renamed) and thread representations by their ids, for a move.
 */
public class GetMailsAndThreadRepresentaionsByIds extends Command<GetMailsAndThreadRepresentaionsByIds.Params, AsyncDbHandler.CommonResponse<Object, Object>> {

    private final Context context;

    public GetMailsAndThreadRepresentaionsByIds(Context context, Params params) {
        super(params);
        this.context = context.getApplicationContext();
    }

    @Override
    protected AsyncDbHandler.CommonResponse<Object, Object> onExecute(ExecutorSelector selector) {
        try {
            OrmLiteSqliteOpenHelper helper = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY);
            List<String> mailIds = new ArrayList<>(getParams().messageIds);
            mailIds.addAll(getParams().renameMessages);
            List<Object> rows = new ArrayList<>(helper.getDao(MailMessage.class).queryBuilder().where()
                    .eq("account", getParams().login).and().in("message_id", mailIds).query());
            rows.addAll(helper.getDao(MailThreadRepresentation.class).queryBuilder().where()
                    .eq("account", getParams().login).and().in("mail_thread", getParams().threadIds).query());
            return new AsyncDbHandler.CommonResponse<>(rows);
        } catch (SQLException e) {
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }

    public static class Params {

        private final String login;
        private final List<String> messageIds;
        private final List<String> renameMessages;
        private final List<String> threadIds;

        public Params(String login, List<String> messageIds, List<String> renameMessages, List<String> threadIds) {
            this.login = login;
            this.messageIds = messageIds;
            this.renameMessages = renameMessages;
            this.threadIds = threadIds;
        }
    }
}
