package ru.pelraro.logic.cmd;

/**
 * A change of letters' marks.
 */
public enum MarkOperation {
    UNREAD_UNSET,
    UNREAD_SET
}
