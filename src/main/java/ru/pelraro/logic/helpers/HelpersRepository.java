package ru.pelraro.logic.helpers;

import ru.pelraro.logic.content.MailboxContext;

/**
 * The helper options of the accounts: threads, mail to oneself as a meta thread, events from mail.
 */
public interface HelpersRepository {

    /** Applies the transaction to the context's account, or to every account when it is global. */
    void update(MailboxContext context, HelperUpdateTransaction transaction, UpdateOperationListener listener);

    /** Hears how an option change went. */
    interface UpdateOperationListener {
        void onSuccess();
    }
}
