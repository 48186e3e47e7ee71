/*
 * A generic lookup on one column by equality. The subclass or caller supplies the column name and
 * the value, and every matching transfer is returned.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.AttachMoney;

/**
 * Reads the stored money transfers whose column holds the value (such as the state TO_CANCEL).
 */
public class SelectAttachMoney extends DatabaseCommandBase<Object, AttachMoney, String> {

    /**
     * Used as the column name exactly as given; only the value is bound through SelectArg.
     * SelectAttachMoneyByMessageContent passes the message content column with a content id.
     */
    private final String column;

    public SelectAttachMoney(Context context, String column, Object value) {
        super(context, AttachMoney.class, value);
        this.column = column;
    }

    @Override
    protected AsyncDbHandler.CommonResponse<AttachMoney, String> request(Dao<AttachMoney, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where().eq(column, new SelectArg(getParams())).query());
    }
}
