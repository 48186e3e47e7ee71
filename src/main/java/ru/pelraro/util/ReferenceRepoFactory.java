package ru.pelraro.util;

/**
 * Gives the database commands the repositories of the reference tables (the tables that link
 * mail items to each other).
 */
public class ReferenceRepoFactory {
}
