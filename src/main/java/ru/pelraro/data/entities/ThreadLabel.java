package ru.pelraro.data.entities;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A label set on a thread.
 */
@DatabaseTable(tableName = "thread_label")
public class ThreadLabel extends AccountEntity {
}
