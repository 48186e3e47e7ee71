package ru.pelraro.ui.addressbook.base;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The address book contacts kept in memory, per account login.
 */
public final class AddressBookCache {

    private static final Map<String, List<?>> CONTACTS = new ConcurrentHashMap<>();

    private AddressBookCache() {
    }

    /**
     * Drops the contacts of this account.
     */
    public static void clear(String login) {
        CONTACTS.remove(login);
    }
}
