package ru.pelraro.logic.content;

import android.content.Context;

import com.my.mail.R;

import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * Folders that hold no mail of their own but show a selection of all folders (such as all mail);
 * their ids lie below zero.
 */
public final class VirtualFoldersContainer {

    public static final long ALL_MAIL = -1L;
    public static final long ATTACHMENTS_SEARCH = -2L;
    /** The mails the user sent to themselves. */
    public static final long TO_MYSELF = -3L;

    private VirtualFoldersContainer() {
    }

    public static boolean isVirtualFolderId(long folderId) {
        return folderId < 0;
    }

    public static boolean isVirtualFolder(MailBoxFolder folder) {
        return folder.getId() != null && isVirtualFolderId(folder.getId());
    }

    public static boolean isVirtual(long folderId) {
        return isVirtualFolderId(folderId);
    }

    /** A virtual folder belongs to no account. */
    public static MailBoxFolder getVirtualFolder(long folderId) {
        return new MailBoxFolder(null, folderId, null);
    }

    /** Appends all mail, and the attachments search when it is supported, to the folders, each under its name. */
    public static List addVirtualFolders(Context context, boolean attachmentsSearchSupported, List folders) {
        folders.add(getVirtualFolder(context, ALL_MAIL));
        if (attachmentsSearchSupported) {
            folders.add(getVirtualFolder(context, ATTACHMENTS_SEARCH));
        }
        return folders;
    }

    /** A virtual folder with its name. */
    public static MailBoxFolder getVirtualFolder(Context context, long folderId) {
        int name = folderId == ALL_MAIL ? R.string.virtual_folder_all_mail
                : folderId == ATTACHMENTS_SEARCH ? R.string.virtual_folder_attachments : R.string.virtual_folder_to_myself;
        return new MailBoxFolder(null, folderId, context.getString(name));
    }
}
