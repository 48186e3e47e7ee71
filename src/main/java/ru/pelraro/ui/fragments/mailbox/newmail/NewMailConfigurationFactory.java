package ru.pelraro.ui.fragments.mailbox.newmail;

/**
 * Makes the compose screen's settings: a letter with a quote below gets a text field of three lines at least.
 */
public class NewMailConfigurationFactory {

    public NewMailConfiguration create() {
        return new NewMailConfiguration(3);
    }
}
