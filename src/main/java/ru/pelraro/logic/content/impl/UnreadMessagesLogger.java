package ru.pelraro.logic.content.impl;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.util.log.Log;

/**
 * Logs the unread mail of the profile that became active, when it exceeds the threshold.
 */
public class UnreadMessagesLogger {

    private static final Log LOG = Log.getLog("UnreadMessagesLogger");

    private final DataManager dataManager;
    private final long threshold;
    private final MailboxProfile profile;

    public UnreadMessagesLogger(DataManager dataManager, long threshold, MailboxProfile profile) {
        this.dataManager = dataManager;
        this.threshold = threshold;
        this.profile = profile;
    }

    /** Nothing is logged without a profile. */
    public void log() {
        if (profile == null) {
            return;
        }
        int unread = dataManager.getAccountUnreadCount(profile.getLogin());
        if (unread > threshold) {
            LOG.i("Unread messages of " + profile.getLogin() + ": " + unread);
        }
    }
}
