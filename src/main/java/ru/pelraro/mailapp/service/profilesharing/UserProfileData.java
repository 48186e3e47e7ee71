/*
 * Holds one account owner's profile as a row of the ORMLite table user_profile, keyed by the email
 * stored in the column account. The public constructor sets every field at once and there are no
 * setters, so a changed profile means building a new object. When ORMLite reads a row, it fills
 * the fields directly.
 */
package ru.pelraro.mailapp.service.profilesharing;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The account owner's profile as the server gives it, kept to share with other apps (one row per
 * account, under its email).
 */
@DatabaseTable(tableName = "user_profile")
public class UserProfileData {

    /**
     * This email is the primary key, so the table holds at most one row per email.
     */
    @DatabaseField(id = true, columnName = "account")
    private String email;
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

    /**
     * ORMLite uses this constructor when it loads a row, then sets each column's field itself.
     */
    UserProfileData() {
    }

    public UserProfileData(String email, String firstName, String lastName, String birthday, String phone, boolean phoneVerified) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.phone = phone;
        this.phoneVerified = phoneVerified;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }
}
