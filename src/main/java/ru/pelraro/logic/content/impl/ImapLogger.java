package ru.pelraro.logic.content.impl;

import ru.pelraro.analytics.MailAppAnalytics;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Reports to analytics that an account switched its transport to IMAP.
 */
public final class ImapLogger {

    private ImapLogger() {
    }

    public static void logImapActivation(MailAppAnalytics analytics, MailboxProfile profile, boolean isRetry) {
        analytics.onImapActivation(String.valueOf(profile.getTransportType()), isRetry);
    }
}
