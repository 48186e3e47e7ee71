package ru.pelraro.logic.content;

/**
 * Access to the data manager.
 */
public class DataManagerAccess {

    /** The data manager has not finished its start yet. */
    public static class DataManagerNotReadyException extends Exception {
    }
}
