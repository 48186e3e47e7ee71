package ru.pelraro.logic.content;

/**
 * Gives the current mailbox context: the active profile and the open folder.
 */
public interface MailboxContextProvider {

    MailboxContext getMailboxContext();
}
