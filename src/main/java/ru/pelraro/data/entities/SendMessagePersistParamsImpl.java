package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A mail waiting in the outbox, kept until it is sent: its account and when it went there.
 */
@DatabaseTable(tableName = "send_message_params")
public class SendMessagePersistParamsImpl {

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;
    @DatabaseField(columnName = "account")
    private String account;
    @DatabaseField(columnName = "date")
    private long date;

    SendMessagePersistParamsImpl() {
    }

    public SendMessagePersistParamsImpl(String account) {
        this.account = account;
        this.date = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }
}
