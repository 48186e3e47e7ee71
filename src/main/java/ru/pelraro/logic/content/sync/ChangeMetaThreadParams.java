package ru.pelraro.logic.content.sync;

/**
 * The sync action that puts the threads in a meta thread's folder, or takes them out.
 */
public class ChangeMetaThreadParams {

    private final long toFolderId;
    private final String threadsId;
    private final boolean addAction;

    public ChangeMetaThreadParams(long toFolderId, String threadsId, boolean addAction) {
        this.toFolderId = toFolderId;
        this.threadsId = threadsId;
        this.addAction = addAction;
    }

    public long getToFolderId() {
        return toFolderId;
    }

    public String getThreadsId() {
        return threadsId;
    }

    public boolean isAddAction() {
        return addAction;
    }
}
