/*
 * Base of the per-account ORMLite rows: subclasses pass the account name to the protected
 * constructor, and the store fills the generated _id column on insert.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of an account's data under a local id.
 */
public abstract class AccountEntity {

    @DatabaseField(generatedId = true, columnName = "_id")
    private Long id;

    @DatabaseField(columnName = "account", index = true)
    private String accountName;

    /**
     * The no-argument constructor is for ORMLite, which builds rows by reflection and then sets
     * the fields itself.
     */
    protected AccountEntity() {
    }

    protected AccountEntity(String accountName) {
        this.accountName = accountName;
    }

    public Long getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }
}
