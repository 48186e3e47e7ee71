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
import ru.pelraro.dependencies.BaseModuleEntryPoint;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.utils.Locator;

/**
 * The sync adapter of the accounts' mail (authority SyncCommandBuilder.AUTHORITY, see res/xml/mail_sync_adapter.xml):
 * a sync the app requests, or the periodic one, brings the page of the folder that its extras name from the server
 * into the store, as a folder's list does (SyncMailsCommand). Web and IMAP syncs ("sync_type_extra") run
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
            String login = BaseModuleEntryPoint.getAccountManagerWrapper(context).toLocalAccount(account).name;
            Object result;
            try {
                result = new SyncMailsCommand(context, login, extras).execute(Locator.locate(context, RequestArbiter.class)).getOrThrow();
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
