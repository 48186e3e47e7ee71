package ru.pelraro.auth;

/**
 * The kind of user behind an account, as the account data stores it under "account_key_user_type".
 */
public enum AccountType {
    REGULAR, CORPORATE;

    /** An absent or unknown value is a regular account. */
    public static AccountType from(String value) {
        for (AccountType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return REGULAR;
    }
}
