/*
 * Holder of the parsed user record, with every field set once in the constructor and read through
 * getters. As GetUserDataCommand.parseBody builds it, absent optional strings arrive as "" rather
 * than null, and both flags arrive as false.
 */
package ru.pelraro.data.cmd.server;

import java.util.List;

/**
 * The account's profile on the server and its meta-thread settings.
 */
public class GetUserDataResult {

    private final String email;
    private final String firstName;
    private final String lastName;
    private final String birthday;
    private final String phone;
    private final boolean phoneVerified;
    private final boolean metaThreadsEnabled;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show through the getter.
     * From GetUserDataCommand it is never null but may be empty.
     */
    private final List<String> metaThreadFolders;

    public GetUserDataResult(String email, String firstName, String lastName, String birthday, String phone,
            boolean phoneVerified, boolean metaThreadsEnabled, List<String> metaThreadFolders) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.phone = phone;
        this.phoneVerified = phoneVerified;
        this.metaThreadsEnabled = metaThreadsEnabled;
        this.metaThreadFolders = metaThreadFolders;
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

    public boolean isMetaThreadsEnabled() {
        return metaThreadsEnabled;
    }

    /**
     * Returns the held list itself; changing it changes this result.
     */
    public List<String> getMetaThreadFolders() {
        return metaThreadFolders;
    }
}
