package ru.pelraro.logic.content;

/**
 * The folders of the data manager's mailbox.
 */
public interface MailBoxFolderManager {
}
