package ru.pelraro.logic.content;

/**
 * Tells the mailbox's own folders from the user's by their ids.
 */
public final class FolderMatcher {

    public static final long INBOX = 0L;
    public static final long SPAM = 950L;
    public static final long SENT = 500000L;
    public static final long DRAFTS = 500001L;
    public static final long TRASH = 500002L;
    public static final long OUTBOX = 500003L;

    private FolderMatcher() {
    }

    /** The folders every mailbox has: inbox, spam, sent, drafts and trash. */
    public static boolean isSystemFolder(long folderId) {
        return folderId == INBOX || folderId == SPAM || folderId == SENT || folderId == DRAFTS || folderId == TRASH;
    }

    /** The folders the app keeps for itself: the outbox and the virtual folders. */
    public static boolean isServiceFolder(long folderId) {
        return folderId == OUTBOX || VirtualFoldersContainer.isVirtualFolderId(folderId);
    }
}
