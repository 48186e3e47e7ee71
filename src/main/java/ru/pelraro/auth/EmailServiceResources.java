package ru.pelraro.auth;

/**
 * The mail services a login screen can be opened for.
 */
public final class EmailServiceResources {

    public enum MailServiceResources {
        MYCOM
    }

    private EmailServiceResources() {
    }
}
