package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.Filter;

/**
 * Reads the mail filters of an account, in the order they were stored.
 */
public class GetFiltersCommand extends DatabaseCommandBase<String, Filter, Long> {

    public GetFiltersCommand(Context context, String login) {
        super(context, Filter.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<Filter, Long> request(Dao<Filter, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().orderBy("_id", true)
                .where().eq("account", new SelectArg(getParams())).query());
    }
}
