package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.AttachMoney;

/**
 * Reads the money transfers attached to a mail's content.
 */
public class SelectAttachMoneyByMessageContent extends DatabaseCommandBase<Integer, AttachMoney, String> {

    public SelectAttachMoneyByMessageContent(Context context, int messageContentId) {
        super(context, AttachMoney.class, messageContentId);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<AttachMoney, String> request(Dao<AttachMoney, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where()
                .eq(AttachMoney.COL_NAME_MESSAGE_CONTENT, new SelectArg(getParams())).query());
    }
}
