package ru.pelraro.logic.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;

/**
 * Reads the letters still being sent that were stored more than an hour ago, to tell the user they
 * were not sent.
 */
public class SelectOutdatedSendingMessagesForNotification extends DatabaseCommandBase<Long, SendMessagePersistParamsImpl, Long> {

    private static final long OUTDATED_AFTER_MS = TimeUnit.HOURS.toMillis(1);

    public SelectOutdatedSendingMessagesForNotification(Context context) {
        super(context, SendMessagePersistParamsImpl.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where()
                .lt("date", System.currentTimeMillis() - OUTDATED_AFTER_MS).query());
    }
}
