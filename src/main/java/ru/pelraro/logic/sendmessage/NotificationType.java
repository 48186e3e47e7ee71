package ru.pelraro.logic.sendmessage;

/**
 * Why the progress of sending letters is reported.
 */
public enum NotificationType {
    LOGOUT,
    /** A letter went out: the mail API took it and it left the outbox. */
    SENT,
    /** A letter could not be sent: it stays in the outbox and is tried again later. */
    FAILED,
    /** The mail API refused a letter: it stays in the outbox, untried until it is sent again. */
    REFUSED
}
