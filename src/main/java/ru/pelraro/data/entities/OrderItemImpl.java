package ru.pelraro.data.entities;

import com.j256.ormlite.table.DatabaseTable;

/**
 * An order found in the mail.
 */
@DatabaseTable(tableName = "order_item")
public class OrderItemImpl extends AccountEntity {
}
