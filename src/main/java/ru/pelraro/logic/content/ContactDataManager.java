package ru.pelraro.logic.content;

/**
 * The contacts of the data manager's accounts.
 */
public interface ContactDataManager {
}
