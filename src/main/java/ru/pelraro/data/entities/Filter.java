package ru.pelraro.data.entities;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A mail filter of an account.
 */
@DatabaseTable(tableName = "filter")
public class Filter extends AccountEntity {
}
