package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.AttachMoney;

/**
 * Stores a money transfer of a mail, replacing the stored one of the same id; the count is that of
 * written rows.
 */
public class InsertAttachMoneyCmd extends DatabaseCommandBase<AttachMoney, AttachMoney, String> {

    public InsertAttachMoneyCmd(Context context, AttachMoney attachMoney) {
        super(context, AttachMoney.class, attachMoney);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<AttachMoney, String> request(Dao<AttachMoney, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.createOrUpdate(getParams()).getNumLinesChanged());
    }
}
