package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.Filter;

/**
 * Reads one mail filter of an account by the server's filter id.
 */
public class GetFilterCommand extends DatabaseCommandBase<AccountAndIdParams<String>, Filter, Long> {

    public GetFilterCommand(Context context, AccountAndIdParams<String> params) {
        super(context, Filter.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<Filter, Long> request(Dao<Filter, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where()
                .eq(Filter.COL_NAME_FILTER_ID, new SelectArg(getParams().getId()))
                .and().eq("account", new SelectArg(getParams().getAccount())).queryForFirst());
    }
}
