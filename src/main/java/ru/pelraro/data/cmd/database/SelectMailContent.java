package ru.pelraro.data.cmd.database;

/**
 * Selects a mail's content from the database.
 */
public class SelectMailContent {

    /** The parts of a mail's content to select. */
    public enum ContentType {
        HTML
    }
}
