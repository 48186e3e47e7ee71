package ru.pelraro.logic.helpers;

/**
 * The helper options of an account, by index, with the preference each is kept under (followed
 * by the login).
 */
public enum HelperType {
    THREAD_HELPER(1, "prefs_key_threads_enabled_"),
    TO_MYSELF_METATHREAD_HELPER(2, "prefs_key_to_myself_metathread_"),
    CREATE_EVENT_FROM_EMAIL_HELPER(3, "prefs_key_create_event_from_email_");

    private final int index;
    private final String preferenceKey;

    HelperType(int index, String preferenceKey) {
        this.index = index;
        this.preferenceKey = preferenceKey;
    }

    public int getIndex() {
        return index;
    }

    public String getPreferenceKey(String login) {
        return preferenceKey + login;
    }

    public static HelperType fromIndex(int index) {
        for (HelperType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        throw new IllegalArgumentException("No helper with index " + index);
    }
}
