package ru.pelraro.logic.content;

/**
 * The mails of the data manager's mailbox.
 */
public interface MailManager {
}
