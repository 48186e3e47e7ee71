package ru.pelraro.logic.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.cmd.LoadMailsParams;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.utils.Locator;

/**
 * The sync adapter of the accounts' mail (authority SyncCommandBuilder.AUTHORITY, see res/xml/mail_sync_adapter.xml):
 * a sync the app requests, or the periodic one, brings the page of the folder that its extras name
 * ("sync_folder_extra", "sync_offset_extra", "sync_limit_extra"; the inbox's first page without them) from the
 * server into the store, as a folder's list does (SyncMailsCommand). Web and IMAP syncs ("sync_type_extra") run
 * alike: the mail API is the only transport here.
 */
public class MailSyncService extends Service {

    private Adapter adapter;

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = new Adapter(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return adapter.getSyncAdapterBinder();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public static class Adapter extends AbstractThreadedSyncAdapter {

        Adapter(Context context) {
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            Context context = getContext();
            // the device keeps the app's accounts under a suffixed name (AccountManagerNameSuffixWrapper)
            String suffix = context.getString(ru.pelraro.Authenticator.R.string.account_name_suffix);
            String login = account.name.endsWith(suffix) ? account.name.substring(0, account.name.length() - suffix.length()) : account.name;
            long folderId = extras.getLong("sync_folder_extra", 0L);
            BaseMailboxContext mailbox = new BaseMailboxContext(new MailboxProfile(login));
            mailbox.setFolder(folderId);
            LoadMailsParams<Long> params = new LoadMailsParams<>(mailbox, CommonDataManager.from(context), folderId,
                    extras.getInt("sync_offset_extra", 0), extras.getInt("sync_limit_extra", 60), 0L,
                    extras.getBoolean("force"), false, false);
            Object result;
            try {
                result = new SyncMailsCommand(context, params).execute(Locator.locate(context, RequestArbiter.class)).getOrThrow();
            } catch (Exception e) {
                result = e;
            }
            if (result instanceof NetworkCommandStatus.NO_AUTH) {
                syncResult.stats.numAuthExceptions++;
            } else if (!DatabaseCommandBase.statusOK(result)) {
                syncResult.stats.numIoExceptions++;
            }
        }
    }
}
