package ru.pelraro.logic.content;

/**
 * The Android permissions the app asks for.
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE, POST_NOTIFICATIONS, ACCESS_COARSE_LOCATION
}
