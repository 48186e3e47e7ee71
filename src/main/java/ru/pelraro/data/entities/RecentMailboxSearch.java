package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A search the user made recently: its text in an account, and when it was last made.
 */
@DatabaseTable(tableName = "recent_search")
public class RecentMailboxSearch extends AccountEntity {

    public static final String COL_NAME_QUERY = "query";
    public static final String COL_NAME_TIME = "time";

    @DatabaseField(columnName = COL_NAME_QUERY)
    private String query;

    @DatabaseField(columnName = COL_NAME_TIME)
    private long time;

    RecentMailboxSearch() {
    }

    public RecentMailboxSearch(String accountName, String query, long time) {
        super(accountName);
        this.query = query;
        this.time = time;
    }

    public String getQuery() {
        return query;
    }

    public long getTime() {
        return time;
    }
}
