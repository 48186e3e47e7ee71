package ru.pelraro.logic.cmd;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;

/**
 * Asks the server, authorized, whether the account already has a filter with these parameters;
 * the OK data is that boolean.
 */
public class CheckFilterExistingCmd extends AuthorizedCommandImpl {

    public CheckFilterExistingCmd(Context context, MailboxContext mailboxContext, FilterParameters parameters) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        addCommand(new FilterRequest(context, mailboxContext, "api/v1/filters/check", parameters, null));
    }
}
