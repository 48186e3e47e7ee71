package ru.pelraro.logic.content;

import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.serverapi.FolderState;

/**
 * What a server request needs from a mailbox context: its login, its account and its folder.
 */
public final class MailboxContextUtil {

    private MailboxContextUtil() {
    }

    /** Null without a profile. */
    public static String getLogin(MailboxContext context) {
        return context.getProfile() != null ? context.getProfile().getLogin() : null;
    }

    public static AccountInfo getAccountInfo(MailboxContext context, ActiveProfileManager profileManager) {
        return new AccountInfo(getLogin(context), profileManager);
    }

    public static FolderState getFolderState(MailboxContext context) {
        return new FolderState(context.getFolderId());
    }
}
