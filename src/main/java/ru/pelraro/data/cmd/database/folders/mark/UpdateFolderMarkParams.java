package ru.pelraro.data.cmd.database.folders.mark;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.cmd.MarkOperation;

/**
 * The sync action that changes the marks of every mail in some folders, such as marking them read.
 */
public class UpdateFolderMarkParams {

    private final List<Long> folderIds;
    private final MarkOperation operation;

    private UpdateFolderMarkParams(List<Long> folderIds, MarkOperation operation) {
        this.folderIds = folderIds;
        this.operation = operation;
    }

    public static UpdateFolderMarkParams fromFolders(List<MailBoxFolder> folders, MarkOperation operation) {
        List<Long> ids = new ArrayList<>();
        for (MailBoxFolder folder : folders) {
            ids.add(folder.getId());
        }
        return new UpdateFolderMarkParams(ids, operation);
    }
}
