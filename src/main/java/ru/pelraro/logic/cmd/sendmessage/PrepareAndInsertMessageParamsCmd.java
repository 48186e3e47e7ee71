package ru.pelraro.logic.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.SendInlineAttach2cid;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.cmd.CommandGroup;

/**
 * Stores the parameters of a letter to send; commands put in front (such as deleting the old
 * parameters) run first, and the result is the insert's response.
 */
public class PrepareAndInsertMessageParamsCmd extends CommandGroup<Object> {

    public PrepareAndInsertMessageParamsCmd(Context context, SendMessagePersistParamsImpl params) {
        addCommand(new Insert(context, params));
    }

    private static class Insert extends DatabaseCommandBase<SendMessagePersistParamsImpl, SendMessagePersistParamsImpl, Long> {

        Insert(Context context, SendMessagePersistParamsImpl params) {
            super(context, SendMessagePersistParamsImpl.class, params);
        }

        @Override
        protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
            dao.create(getParams());
            // The inline images' cid tuples are rows of their own, each pointing at the params.
            if (getParams().getInlineAttaches2cid() != null) {
                Dao<SendInlineAttach2cid, Long> attaches = getDao(SendInlineAttach2cid.class);
                for (SendInlineAttach2cid attach : getParams().getInlineAttaches2cid()) {
                    attach.setSendMessagePersistParams(getParams());
                    attaches.create(attach);
                }
            }
            return new AsyncDbHandler.CommonResponse<>(getParams());
        }
    }
}
