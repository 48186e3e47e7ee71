package ru.pelraro.data.entities;

/**
 * A search over the mailbox: the text the mails are searched for.
 */
public class MailboxSearch {

    private final String query;

    public MailboxSearch(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
