package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The account owner's profile as the server last gave it, one row per account.
 */
@DatabaseTable(tableName = "user_profile")
public class UserProfile {

    @DatabaseField(id = true, columnName = "account")
    private String account;

    @DatabaseField(columnName = "first_name")
    private String firstName;

    @DatabaseField(columnName = "last_name")
    private String lastName;

    @DatabaseField(columnName = "birthday")
    private String birthday;

    @DatabaseField(columnName = "phone")
    private String phone;

    @DatabaseField(columnName = "phone_verified")
    private boolean phoneVerified;

    UserProfile() {
    }

    public UserProfile(String account, String firstName, String lastName, String birthday, String phone, boolean phoneVerified) {
        this.account = account;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.phone = phone;
        this.phoneVerified = phoneVerified;
    }
}
