package ru.pelraro.logic.cmd.metathreads;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.pelraro.logic.content.MailboxContext;

/**
 * Turns the account's meta threads on for the folders of the last meta-thread result.
 */
public class NewEnableMetaThreadsOnServerCommand extends EnableMetaThreadsOnServerCommand {

    public NewEnableMetaThreadsOnServerCommand(Context context, MailboxContext mailboxContext, List<?> lastMetaThreadsResult) {
        super(context, mailboxContext, TextUtils.join(",", lastMetaThreadsResult));
    }
}
