/*
 * Stores, per account, one sender whose new mail raises no notification; the sender column is
 * indexed so lookups by sender stay quick.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A sender whose new mail the account shows no notification for.
 */
@DatabaseTable(tableName = "local_notification_filter")
public class LocalNotificationFilter extends AccountEntity {

    /**
     * This is the same column name that AccountEntity gives the account field, so queries can
     * filter by account without reaching into the base class.
     */
    public static final String COL_NAME_ACCOUNT = "account";
    public static final String COL_NAME_SENDER = "sender";

    @DatabaseField(columnName = COL_NAME_SENDER, index = true)
    private String sender;

    LocalNotificationFilter() {
    }

    public LocalNotificationFilter(String accountName, String sender) {
        super(accountName);
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }
}
