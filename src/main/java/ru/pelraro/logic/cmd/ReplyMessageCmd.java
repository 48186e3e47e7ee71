package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Sends a short reply with the given text to a letter, authorized.
 */
public class ReplyMessageCmd extends AuthorizedCommandImpl {

    public ReplyMessageCmd(Context context, MailboxContext mailboxContext, String mailId, String text) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        Map<String, String> params = new HashMap<>();
        params.put("id", mailId);
        params.put("text", text);
        addCommand(new MailRequest(context, MailboxContextUtil.getLogin(mailboxContext),
                MailboxContextUtil.getFolderState(mailboxContext), "api/v1/messages/reply", params));
    }
}
