package ru.pelraro.logic.prefetch;

import java.util.List;

import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailboxContext;

/**
 * Follows the data manager's account for the prefetchers: remembers the login they work for and
 * drops it on reset or release. The folder and content events reach no prefetcher yet.
 */
public class PrefetcherStateListener {

    private final DataManager dataManager;
    private String login;

    public PrefetcherStateListener(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public synchronized void onLoginChanged(String login) {
        this.login = login;
    }

    public synchronized void reset() {
        login = null;
    }

    public synchronized void release() {
        login = null;
    }

    /** Takes up the data manager's current account again. */
    public synchronized void restart() {
        MailboxProfile profile = dataManager.getMailboxContext().getProfile();
        login = profile != null ? profile.getLogin() : null;
    }

    public void onCheckNew(long folderId) {
    }

    public void onFolderChanged(MailboxContext mailboxContext) {
    }

    public void onMessageContent(MailMessageContent messageContent) {
    }

    public void onUpdated(List<?> updated) {
    }
}
