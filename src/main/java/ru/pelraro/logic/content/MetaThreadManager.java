package ru.pelraro.logic.content;

/**
 * The meta threads (grouped mails such as newsletters) of the data manager's mailbox.
 */
public interface MetaThreadManager {
}
