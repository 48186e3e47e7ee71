/*
 * Records, per account, an outside mailbox being collected, with its id and address. MailBoxFolder
 * rows keep the same id in their collector_id column, which ties the collected folders back to
 * this row.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An outside mailbox whose mail an account collects; its folders carry its id.
 */
@DatabaseTable(tableName = "collector")
public class MailboxCollector extends AccountEntity {

    @DatabaseField(columnName = "collector_id")
    private long collectorId;

    @DatabaseField(columnName = "email")
    private String email;

    MailboxCollector() {
    }

    public MailboxCollector(String accountName, long collectorId, String email) {
        super(accountName);
        this.collectorId = collectorId;
        this.email = email;
    }

    public long getCollectorId() {
        return collectorId;
    }

    public String getEmail() {
        return email;
    }
}
