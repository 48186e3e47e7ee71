package ru.pelraro.glasha.utils;

/**
 * Folders that another mailbox shares with the user carry their kind in the id: the SHARED bit marks
 * a shared folder, the ARCHIVE bit the owner's archive, and the rest is the folder's id in the
 * owner's mailbox.
 */
public final class FolderGrantsManager {

    public static final long SHARED = 1L << 62;
    public static final long ARCHIVE = 1L << 61;

    private FolderGrantsManager() {
    }

    public static boolean isSharedFolder(long folderId) {
        return folderId > 0 && (folderId & SHARED) != 0;
    }

    public static boolean isArchive(long folderId) {
        return isSharedFolder(folderId) && (folderId & ARCHIVE) != 0;
    }

    /**
     * The id of the folder in its own mailbox: a shared folder's id without its bits, a virtual
     * (negative) id gives fallback, any other id stays.
     */
    public static long toFolderId(long folderId, long fallback) {
        if (folderId < 0) {
            return fallback;
        }
        return isSharedFolder(folderId) ? folderId & ~(SHARED | ARCHIVE) : folderId;
    }
}
