package ru.pelraro.data.entities;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A group of mails of one kind (social, newsletters, ...) shown as a thread.
 */
@DatabaseTable(tableName = "meta_thread")
public class MetaThread extends AccountEntity {
}
