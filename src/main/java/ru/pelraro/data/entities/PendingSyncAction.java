package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A change made here that the server has not been told of yet: its type (a SyncActionTypeInfo
 * name) and its parameters as JSON, in the order made (by local id).
 */
@DatabaseTable(tableName = "pending_sync_action")
public class PendingSyncAction extends AccountEntity {

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "params")
    private String params;

    PendingSyncAction() {
    }

    public PendingSyncAction(String accountName, String type, String params) {
        super(accountName);
        this.type = type;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public String getParams() {
        return params;
    }
}
