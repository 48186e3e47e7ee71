package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * Folders that hold no mail of their own but show a selection of all folders (such as all mail);
 * their ids lie below zero.
 */
public final class VirtualFoldersContainer {

    public static final long ALL_MAIL = -1L;

    private VirtualFoldersContainer() {
    }

    public static boolean isVirtualFolderId(long folderId) {
        return folderId < 0;
    }

    public static boolean isVirtualFolder(MailBoxFolder folder) {
        return folder.getId() != null && isVirtualFolderId(folder.getId());
    }
}
