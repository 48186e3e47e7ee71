/*
 * Builds one UPDATE that sets a single column to a new value on the row with a matching id. Each
 * subclass fixes the column, as UpdateAttachMoneyInternalState does with the state column, for
 * example to TO_CANCEL.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import ru.pelraro.data.entities.AttachMoney;

/**
 * Sets one column of a stored money transfer; the count is that of updated rows.
 */
public abstract class UpdateAttachMoney<T> extends DatabaseCommandBase<UpdateAttachMoney.Params<T>, AttachMoney, String> {

    private final String column;

    protected UpdateAttachMoney(Context context, String column, Params<T> params) {
        super(context, AttachMoney.class, params);
        this.column = column;
    }

    @Override
    protected AsyncDbHandler.CommonResponse<AttachMoney, String> request(Dao<AttachMoney, String> dao) throws SQLException {
        UpdateBuilder<AttachMoney, String> update = dao.updateBuilder();
        // Both the new value and the id are bound through SelectArg; the column name goes in as
        // given.
        update.updateColumnValue(column, new SelectArg(getParams().value)).where().eq("id", new SelectArg(getParams().id));
        // update gives the number of rows changed: 1 for a stored id and 0 when no transfer has
        // it. Nothing is inserted.
        return new AsyncDbHandler.CommonResponse<>(update.update());
    }

    /** The transfer's id and the column's new value. */
    public static class Params<T> {

        private final String id;
        private final T value;

        public Params(String id, T value) {
            this.id = id;
            this.value = value;
        }
    }
}
