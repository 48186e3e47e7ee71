package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.RecentMailboxSearch;

/**
 * Stores a search the user made; the same text searched before in the account is kept once, under
 * the new time.
 */
public class SaveRecentSearchCmd extends DatabaseCommandBase<RecentMailboxSearch, RecentMailboxSearch, Long> {

    public SaveRecentSearchCmd(Context context, RecentMailboxSearch search) {
        super(context, RecentMailboxSearch.class, search);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<RecentMailboxSearch, Long> request(Dao<RecentMailboxSearch, Long> dao) throws SQLException {
        deleteSame(dao);
        return new AsyncDbHandler.CommonResponse<>(dao.create(getParams()));
    }

    /** Deletes the account's stored searches of the same text; gives how many. */
    protected int deleteSame(Dao<RecentMailboxSearch, Long> dao) throws SQLException {
        DeleteBuilder<RecentMailboxSearch, Long> delete = dao.deleteBuilder();
        delete.where().eq("account", new SelectArg(getParams().getAccountName()))
                .and().eq(RecentMailboxSearch.COL_NAME_QUERY, new SelectArg(getParams().getQuery()));
        return delete.delete();
    }
}
