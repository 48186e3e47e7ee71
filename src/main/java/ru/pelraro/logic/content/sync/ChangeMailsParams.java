package ru.pelraro.logic.content.sync;

import java.util.List;

/**
 * The sync action of a change to mails: their server ids, and whether they became unread or the folder they moved
 * to (null where the change is not of that kind).
 */
public class ChangeMailsParams {

    private final List<String> ids;
    private final Boolean unread;
    private final Long toFolderId;

    public ChangeMailsParams(List<String> ids, Boolean unread, Long toFolderId) {
        this.ids = ids;
        this.unread = unread;
        this.toFolderId = toFolderId;
    }

    public List<String> getIds() {
        return ids;
    }

    public Boolean getUnread() {
        return unread;
    }

    public Long getToFolderId() {
        return toFolderId;
    }
}
