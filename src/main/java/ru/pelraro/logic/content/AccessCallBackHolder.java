package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * Handed to data-manager calls made on behalf of a screen, so that access checks can reach it:
 * it holds the screen's callbacks for a refused session and for a refused locked folder, either
 * of which may be null.
 */
public class AccessCallBackHolder {

    /** Told that the server refused the profile access. */
    public interface AccessCallBack {
        void onAccessDenied(MailboxProfile profile);
    }

    private final AccessCallBack authCallBack;
    private final AccessCallBack folderCallBack;

    public AccessCallBackHolder(AccessCallBack authCallBack, AccessCallBack folderCallBack) {
        this.authCallBack = authCallBack;
        this.folderCallBack = folderCallBack;
    }

    public void onAuthDenied(MailboxProfile profile) {
        if (authCallBack != null) {
            authCallBack.onAccessDenied(profile);
        }
    }

    public void onFolderAccessDenied(MailboxProfile profile) {
        if (folderCallBack != null) {
            folderCallBack.onAccessDenied(profile);
        }
    }
}
