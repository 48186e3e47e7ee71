/*
 * Places a thread in a folder's list for an account: each row pairs a folder id with a thread id,
 * so several rows can show one thread in several folders.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A thread as a folder's list shows it.
 */
@DatabaseTable(tableName = "thread_representation")
public class MailThreadRepresentation extends AccountEntity {

    @DatabaseField(columnName = "folder_id")
    private long folderId;

    /**
     * Holds the thread's server id as text, the same value that keys MailThread, rather than an
     * object reference.
     */
    @DatabaseField(columnName = "mail_thread")
    private String mailThread;

    MailThreadRepresentation() {
    }

    public MailThreadRepresentation(String accountName, long folderId, String mailThread) {
        super(accountName);
        this.folderId = folderId;
        this.mailThread = mailThread;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getMailThread() {
        return mailThread;
    }
}
