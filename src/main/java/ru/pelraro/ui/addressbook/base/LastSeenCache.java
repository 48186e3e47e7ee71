package ru.pelraro.ui.addressbook.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each contact was last seen online, by email, for all accounts together.
 */
public final class LastSeenCache {

    private static final Map<String, Long> LAST_SEEN = new ConcurrentHashMap<>();

    private LastSeenCache() {
    }

    public static void clear() {
        LAST_SEEN.clear();
    }
}
