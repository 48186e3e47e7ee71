package ru.pelraro.logic.content;

/**
 * The threads of the data manager's mailbox.
 */
public interface ThreadManager {
}
