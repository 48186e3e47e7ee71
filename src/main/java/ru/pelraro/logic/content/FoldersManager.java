/*
 * Declares the folder operations. Reads take an AccessCallBackHolder: filtered, real and
 * with-virtual folder lists, a single folder and unread counts. A current folder id is changed by
 * setFolderId and resetFolder and read by getCurrentFolderId. Signing in to a locked folder
 * reports through FolderLoginListener, and changes such as marking a folder unread or moving it to
 * trash report through a DataManager.Callback.
 */
package ru.pelraro.logic.content;

import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.usecase.LoadFoldersUseCase;

/**
 * The folders of the accounts: the cached folders, the folder open in the mailbox context and the
 * operations on folders.
 */
public interface FoldersManager {

    /**
     * Gets the folders of an account, read from the database.
     */
    interface LoadFoldersListener {

        void onSuccess(List folders);

        void onError();
    }

    /**
     * Hears how signing in to a password-protected folder ended.
     */
    interface FolderLoginListener {

        /**
         * Carries the profile that the refused sign-in belongs to.
         */
        void onAuthRequired(MailboxProfile profile);

        void onAccessDenied();

        void onSuccess();

        void onError();

        /**
         * This is kept apart from onError, so a listener can tell a dropped sign-in from a failed
         * one.
         */
        void onCancelled();
    }

    /**
     * folderIds is varargs, so a single call can check several folders.
     */
    void checkFoldersAccess(AccessCallBackHolder holder, long... folderIds);

    LoadFoldersUseCase createLoadFoldersUseCase(AccessCallBackHolder holder, boolean useCache, String accountId);

    long getCurrentFolderId();

    /**
     * The two flags choose whether virtual folders are included and whether only child folders are
     * returned.
     */
    List getFilteredFolders(AccessCallBackHolder accessCallBackHolder, String owner, boolean withVirtual, boolean onlyChildren);

    MailBoxFolder getFolder(AccessCallBackHolder callBack, long folderId, MailboxProfile profileForGettingFolder);

    MailBoxFolder getFolderById(AccessCallBackHolder holder, long folderId);

    List getFoldersWithVirtual(AccessCallBackHolder holder);

    List getRealFolders(AccessCallBackHolder holder);

    int getUnreadCountExcept(AccessCallBackHolder holder, long folderId);

    boolean isFolderAvailable(long folderId);

    boolean isFolderVisible(long folderId);

    void loadFoldersForFilter(String login, LoadFoldersListener listener);

    /**
     * The outcome comes back only through the listener's five methods, not through a return value.
     */
    void loginToFolder(AccessCallBackHolder accessCallBackHolder, MailboxContext context, FolderLogin folderLogin, FolderLoginListener listener);

    void markFolderUnread(MailBoxFolder folder, DataManager.Callback callback);

    void moveFolderToTrash(MailBoxFolder folder, DataManager.Callback callback);

    void notifyFoldersUpdated(List folders, String login);

    void resetFolder();

    void setFolderId(long folderId);

    void updateFolder(MailBoxFolder folder);
}
