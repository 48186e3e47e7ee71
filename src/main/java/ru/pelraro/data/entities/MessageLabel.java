package ru.pelraro.data.entities;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A label set on a mail.
 */
@DatabaseTable(tableName = "message_label")
public class MessageLabel extends AccountEntity {
}
