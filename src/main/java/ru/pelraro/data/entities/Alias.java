/*
 * Maps an account's extra address to a row of the alias table, adding only the address to the
 * account name and local id that AccountEntity holds.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Another address an account sends and receives mail under.
 */
@DatabaseTable(tableName = "alias")
public class Alias extends AccountEntity {

    @DatabaseField(columnName = "email")
    private String email;

    Alias() {
    }

    public Alias(String accountName, String email) {
        super(accountName);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
