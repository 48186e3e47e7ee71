package ru.pelraro.serverapi;

/**
 * The folder a server request is made from; the server refuses a password-protected folder that the
 * session has not opened.
 */
public class FolderState {

    private final long folderId;

    public FolderState(long folderId) {
        this.folderId = folderId;
    }

    public long getFolderId() {
        return folderId;
    }
}
