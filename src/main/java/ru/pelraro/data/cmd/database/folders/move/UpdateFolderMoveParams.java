/*
 * Holds the ids of the folders to move and the id of the folder they go into, with fromFolders as
 * the only way to build it.
 */
package ru.pelraro.data.cmd.database.folders.move;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * The sync action that moves some folders into another, such as the trash.
 */
public class UpdateFolderMoveParams {

    private final List<Long> folderIds;
    private final long toFolderId;

    private UpdateFolderMoveParams(List<Long> folderIds, long toFolderId) {
        this.folderIds = folderIds;
        this.toFolderId = toFolderId;
    }

    /**
     * Copies each folder's id in list order, so an empty list gives no ids and a folder listed
     * twice gives its id twice.
     */
    public static UpdateFolderMoveParams fromFolders(List<MailBoxFolder> folders, long toFolderId) {
        List<Long> ids = new ArrayList<>();
        for (MailBoxFolder folder : folders) {
            ids.add(folder.getId());
        }
        return new UpdateFolderMoveParams(ids, toFolderId);
    }
}
