package ru.pelraro.data.cmd.account_manager;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Removes an account, with its data, from the system account manager; ERROR when it was not there.
 */
public class ClearAccountManagerCommand extends Command<ClearAccountManagerCommand.Params, CommandStatus<?>> {

    public ClearAccountManagerCommand(Params params) {
        super(params);
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        boolean removed = Authenticator.getAccountManagerWrapper(getParams().context)
                .removeAccountExplicitly(new Account(getParams().login, "com.my.mail"));
        return removed ? new CommandStatus.OK<>() : new CommandStatus.ERROR<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }

    public static class Params {

        private final Context context;
        private final String login;

        public Params(Context context, String login) {
            this.context = context.getApplicationContext();
            this.login = login;
        }
    }
}
