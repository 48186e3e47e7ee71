/*
 * Links an account to one of its server-side mail filters by keeping the server's filter id in a
 * row of the filter table.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A mail filter of an account, under the server's id.
 */
@DatabaseTable(tableName = "filter")
public class Filter extends AccountEntity {

    /**
     * The column name is public so queries can select rows by the server's filter id.
     */
    public static final String COL_NAME_FILTER_ID = "filter_id";

    @DatabaseField(columnName = COL_NAME_FILTER_ID)
    private String filterId;

    Filter() {
    }

    public Filter(String accountName, String filterId) {
        super(accountName);
        this.filterId = filterId;
    }

    public String getFilterId() {
        return filterId;
    }
}
