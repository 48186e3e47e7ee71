package ru.pelraro.glasha.utils;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.glasha.domain.enums.GrantsEnum;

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

    private static final Map<Long, EnumSet<GrantsEnum>> SHARED_GRANTS = new ConcurrentHashMap<>();

    /** Records what the owner of a shared folder lets the user do in it. */
    public static void setGrants(long folderId, Collection<GrantsEnum> grants) {
        SHARED_GRANTS.put(folderId, grants.isEmpty() ? EnumSet.noneOf(GrantsEnum.class) : EnumSet.copyOf(grants));
    }

    /**
     * The user may do everything in the folders of their own mailbox; in a shared folder only what
     * its owner granted (nothing while its grants are unknown).
     */
    public static boolean hasGrant(long folderId, GrantsEnum grant) {
        if (!isSharedFolder(folderId)) {
            return true;
        }
        EnumSet<GrantsEnum> grants = SHARED_GRANTS.get(folderId);
        return grants != null && grants.contains(grant);
    }
}
