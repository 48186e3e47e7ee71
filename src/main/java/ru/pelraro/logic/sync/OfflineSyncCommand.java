package ru.pelraro.logic.sync;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Runs the offline sync that a sync request asks for with its extras, of the data manager's active account, as the
 * sync adapter runs it (MailSyncService).
 */
public class OfflineSyncCommand extends SyncMailsCommand {

    public OfflineSyncCommand(Context context, Bundle extras) {
        super(context, CommonDataManager.from(context).getActiveLogin(), extras);
    }
}
