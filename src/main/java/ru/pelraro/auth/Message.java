package ru.pelraro.auth;

import android.os.Bundle;

/**
 * A sign-in message: what it asks for and its data ("authAccount", "extra_bundle").
 */
public class Message {

    public enum Id {
        START_LOGIN_SCREEN
    }

    private final Id id;
    private final Bundle data;
    private final EmailServiceResources.MailServiceResources mailService;

    public Message(Id id, Bundle data) {
        this(id, data, null);
    }

    /** A message for the login screen of the given mail service. */
    public Message(Id id, Bundle data, EmailServiceResources.MailServiceResources mailService) {
        this.id = id;
        this.data = data != null ? data : new Bundle();
        this.mailService = mailService;
    }

    public Id getId() {
        return id;
    }

    public Bundle getData() {
        return data;
    }

    public EmailServiceResources.MailServiceResources getMailService() {
        return mailService;
    }
}
