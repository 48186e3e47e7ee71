package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.RecentMailboxSearch;

/**
 * Forgets a search the user made: the stored searches of the same text in the account; the count is
 * how many.
 */
public class RemoveRecentSearchCmd extends SaveRecentSearchCmd {

    public RemoveRecentSearchCmd(Context context, RecentMailboxSearch search) {
        super(context, search);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<RecentMailboxSearch, Long> request(Dao<RecentMailboxSearch, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(deleteSame(dao));
    }
}
