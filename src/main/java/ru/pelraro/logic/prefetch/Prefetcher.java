package ru.pelraro.logic.prefetch;

import ru.pelraro.logic.content.MailboxContext;

/**
 * Loads mail content ahead of use for one account.
 */
public interface Prefetcher {

    void onLogout(MailboxContext mailboxContext);
}
