package ru.pelraro.logic.content;

import ru.pelraro.data.cmd.database.ChangeMailsDbCmd;
import ru.pelraro.mailbox.cmd.ObservableFuture;

/**
 * The mails of the data manager's mailbox: a change to them is made in the store at once and, with sync on,
 * queued as a pending sync action that syncLocalChanges sends to the mail API.
 */
public interface MailManager {

    /** The callback, an OnCompleteListener's, is told once the change is stored (and queued). */
    ObservableFuture changeMails(ChangeMailsDbCmd.Params params, boolean sync, DataManager.Callback callback);
}
