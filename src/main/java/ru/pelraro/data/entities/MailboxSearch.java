package ru.pelraro.data.entities;

/**
 * A search over the mailbox.
 */
public class MailboxSearch {
}
