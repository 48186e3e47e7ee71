package ru.pelraro.data.cmd.imap;

/**
 * Tells whether IMAP activation started for the account.
 */
public interface ImapActivationStateProvider {

    void onImapActivationStarted();

    boolean isImapActivationStarted();
}
