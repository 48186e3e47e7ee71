/*
 * Writes an account's meta-thread setting into the system account's user data, on the DATABASE
 * executor. The Account is built from the login and a fixed account type. The option is stored as
 * "true" or "false", and the folder list is joined with commas; for example, folders [a, b] become
 * "a,b" and an empty list becomes an empty string. The command returns OK without checking the
 * writes.
 */
package ru.pelraro.logic.cmd.metathreads;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Stores an account's meta-thread option and the folders it covers with the system account.
 */
public class SyncLocalMetaThreadOptionCommand extends Command<SyncLocalMetaThreadOptionCommand.Params, CommandStatus<?>> {

    private final Context context;

    public SyncLocalMetaThreadOptionCommand(Context context, Params params) {
        super(params);
        // Keeps the application context, so the command holds no reference to a screen that may be
        // gone when it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        AccountManagerWrapper accounts = Authenticator.getAccountManagerWrapper(context);
        // An Account is identified by name and type, so this refers to the existing system account
        // for the login and does not create one.
        Account account = new Account(getParams().login, "com.my.mail");
        accounts.setUserData(account, "meta_threads_enabled", Boolean.toString(getParams().option));
        accounts.setUserData(account, "meta_thread_folders", TextUtils.join(",", getParams().folderLogins));
        return new CommandStatus.OK<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }

    /**
     * login names the account, option is the on/off value, and folderLogins are the folders joined
     * into the stored list.
     */
    public static class Params {
        private final String login;
        private final boolean option;
        private final List<?> folderLogins;

        public Params(String login, boolean option, List<?> folderLogins) {
            this.login = login;
            this.option = option;
            this.folderLogins = folderLogins;
        }
    }
}
