package ru.pelraro.logic.cmd.metathreads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.NetworkCommand;

/**
 * Turns the account's meta threads on or off on the server; the new folders of meta threads, when
 * given, go with it.
 */
public class EnableMetaThreadsOnServerCommand extends NetworkCommand<MailboxContext, Void> {

    private final Map<String, String> values = new HashMap<>();

    public EnableMetaThreadsOnServerCommand(Context context, MailboxContext mailboxContext, boolean enabled) {
        super(context, mailboxContext);
        values.put("enabled", String.valueOf(enabled));
    }

    EnableMetaThreadsOnServerCommand(Context context, MailboxContext mailboxContext, String folders) {
        this(context, mailboxContext, true);
        values.put("folders", folders);
    }

    @Override
    protected String getPath() {
        return "api/v1/user/meta_threads";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.putAll(values);
    }
}
