/*
 * Classifies mail folders by comparing their ids with known folder constants, plus one check that
 * reads the archive flag. The class cannot be instantiated. Every check that takes a folder object
 * returns false when the folder's id is null.
 */
package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * What a folder is for, from its id and flags.
 */
public final class ContextualMailBoxFolder {

    /**
     * Private so the class serves only as a holder of static checks.
     */
    private ContextualMailBoxFolder() {
    }

    public static boolean isTrash(MailBoxFolder folder) {
        // The null check must come first; the long overload would otherwise unbox a null id and
        // throw.
        return folder.getId() != null && isTrash(folder.getId());
    }

    public static boolean isTrash(long folderId) {
        return folderId == FolderMatcher.TRASH;
    }

    public static boolean isSpam(MailBoxFolder folder) {
        // A null id short-circuits to false before the Long is unboxed for the comparison.
        return folder.getId() != null && folder.getId() == FolderMatcher.SPAM;
    }

    public static boolean isAllMail(MailBoxFolder folder) {
        return folder.getId() != null && folder.getId() == VirtualFoldersContainer.ALL_MAIL;
    }

    public static boolean isOutbox(long folderId) {
        return folderId == FolderMatcher.OUTBOX;
    }

    public static boolean isToMyself(long folderId) {
        return folderId == VirtualFoldersContainer.TO_MYSELF;
    }

    /** Meta threads group the inbox's mails only. */
    public static boolean supportsMetaThreads(long folderId) {
        return folderId == FolderMatcher.INBOX;
    }

    public static boolean isArchiveFolder(MailBoxFolder folder) {
        // Reads the folder's own archive flag rather than its id, so a null id does not matter
        // here.
        return folder.isArchive();
    }
}
