package ru.pelraro.logic.sendmessage;

/**
 * Why the progress of sending letters is reported.
 */
public enum NotificationType {
    LOGOUT
}
