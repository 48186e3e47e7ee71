/*
 * Stores one mail thread per row of the mail_thread table, keyed by the server's thread id alone;
 * the account column is indexed for per-account queries but is not part of the key.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A thread of mails under the server's thread id.
 */
@DatabaseTable(tableName = "mail_thread")
public class MailThread {

    @DatabaseField(id = true, columnName = "thread_id")
    private String id;

    @DatabaseField(columnName = "account", index = true)
    private String accountName;

    MailThread() {
    }

    public MailThread(String accountName, String id) {
        this.accountName = accountName;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }
}
