/*
 * Sends the folder id and password to api/v1/folders/login as one request inside the authorized
 * command. The inner request gets a null folder state, while the outer command takes both the
 * login and the folder state from the mailbox context.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.logic.content.FolderLogin;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Opens a password-protected folder for the session, authorized; a wrong password gives
 * FOLDER_ACCESS_DENIED.
 */
public class FolderLoginCmd extends AuthorizedCommandImpl {

    public FolderLoginCmd(Context context, MailboxContext mailboxContext, FolderLogin folderLogin) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        Map<String, String> params = new HashMap<>();
        params.put("folder_id", String.valueOf(folderLogin.getFolderId()));
        params.put("password", folderLogin.getPassword());
        addCommand(new MailRequest(context, MailboxContextUtil.getLogin(mailboxContext), null, "api/v1/folders/login", params));
    }
}
