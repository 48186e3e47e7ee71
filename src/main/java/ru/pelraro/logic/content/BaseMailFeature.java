package ru.pelraro.logic.content;

/**
 * A feature of the app that is on or off for a mailbox.
 */
public interface BaseMailFeature {

    /** Whether the feature is on in the given mailbox; data is what the caller hands in (such as a Context). */
    boolean isEnabled(MailboxContext context, Object... data);
}
