package ru.pelraro.ui.addressbook.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contacts' birthdays, by email, for all accounts together.
 */
public final class BirthdayCache {

    private static final Map<String, String> BIRTHDAYS = new ConcurrentHashMap<>();

    private BirthdayCache() {
    }

    public static void clear() {
        BIRTHDAYS.clear();
    }
}
