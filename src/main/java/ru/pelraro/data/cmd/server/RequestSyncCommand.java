/*
 * Builds the sync extras from the params and asks the account manager wrapper to request a sync
 * for the account and authority, on the executor the selector returns for "SYNC". Params carry an
 * optional expedited override that callers set before the command runs.
 */
package ru.pelraro.data.cmd.server;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Asks the system to run the account's sync adapter now, expedited when set (the extras' flag while
 * not set).
 */
public class RequestSyncCommand extends Command<RequestSyncCommand.Params, Void> {

    private final Context context;

    public RequestSyncCommand(Context context, Params params) {
        super(params);
        // Keeps the application context so the command does not hold on to the caller's context.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void onExecute(ExecutorSelector selector) {
        // Copies the caller's extras so the expedited flag is not written into their bundle.
        Bundle extras = new Bundle(getParams().extras);
        // Null means setExpedited was never called, so the extras' own flag, if any, stays as it
        // is. Set to false, it overrides a true flag in the extras.
        if (getParams().expedited != null) {
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, getParams().expedited);
        }
        Authenticator.getAccountManagerWrapper(context).requestSync(getParams().account, getParams().authority, extras);
        return null;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("SYNC");
    }

    public static class Params {
        private final Account account;
        private final String authority;
        private final Bundle extras;
        /**
         * Boxed so that "never set" (null) differs from false.
         */
        private Boolean expedited;

        public Params(Account account, String authority, Bundle extras) {
            this.account = account;
            this.authority = authority;
            this.extras = extras;
        }

        public void setExpedited(boolean expedited) {
            this.expedited = expedited;
        }
    }
}
