package ru.pelraro.logic.cmd;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Loads the account's mail filters from the server, authorized; the OK data is their ids.
 */
public class FiltersLoader extends AuthorizedCommandImpl {

    public FiltersLoader(Context context, MailboxContext mailboxContext) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        addCommand(new FilterRequest(context, mailboxContext, "api/v1/filters", null, null));
    }
}
