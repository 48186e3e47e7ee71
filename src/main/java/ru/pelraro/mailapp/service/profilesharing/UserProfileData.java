package ru.pelraro.mailapp.service.profilesharing;

/**
 * The account owner's profile as the server gives it, kept to share with other apps.
 */
public class UserProfileData {

    private final String email;
    private final String firstName;
    private final String lastName;
    private final String birthday;
    private final String phone;
    private final boolean phoneVerified;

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
