package ru.pelraro.data.cmd.imap;

/**
 * Remembers, for the app's run, that the active account was switched to IMAP.
 */
public class ImapActivationStateProviderImpl implements ImapActivationStateProvider {

    private volatile boolean activationStarted;

    @Override
    public void onImapActivationStarted() {
        activationStarted = true;
    }

    @Override
    public boolean isImapActivationStarted() {
        return activationStarted;
    }
}
