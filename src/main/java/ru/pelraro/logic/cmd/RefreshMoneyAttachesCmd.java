package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.Collections;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Asks the server, for the given account, to refresh the bills (money attachments) of a letter;
 * the OK data is the answer's body.
 */
public class RefreshMoneyAttachesCmd extends AuthorizedCommandImpl {

    public RefreshMoneyAttachesCmd(Context context, MailboxContext mailboxContext, String login, String message) {
        super(context, login, MailboxContextUtil.getFolderState(mailboxContext));
        addCommand(new MailRequest(context, login, null, "api/v1/payments/attaches/refresh", Collections.singletonMap("id", message)));
    }
}
