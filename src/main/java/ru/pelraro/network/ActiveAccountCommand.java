package ru.pelraro.network;

import android.content.Context;

import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * A mail API request (POST) for the data manager's active account; while no account is active it is
 * not sent and ends in an error.
 */
public abstract class ActiveAccountCommand<P> extends NetworkCommand<P, Void> {

    protected ActiveAccountCommand(Context context, P params) {
        super(context, params, true);
    }

    @Override
    protected String getLogin() {
        return CommonDataManager.from(getContext()).getActiveLogin();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        return getLogin() == null ? new CommandStatus.ERROR<>() : super.onExecute(selector);
    }
}
