package ru.pelraro.data.cmd.server;

import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * The account deletion's requests share its parameters: the account and folder of the context.
 */
public class DeleteAccountCommand {

    public static class Params extends ServerCommandEmailParams {
        public Params(MailboxContext context, ActiveProfileManager profileManager) {
            super(new AccountInfo(context.getProfile().getLogin(), profileManager), new FolderState(context.getFolderId()));
        }
    }
}
