/*
 * Pairs a folder id with the password that opens it, as one immutable value that
 * FoldersManager.loginToFolder takes.
 */
package ru.pelraro.logic.content;

/**
 * The password that opens a password-protected folder.
 */
public class FolderLogin {

    private final long folderId;
    private final String password;

    public FolderLogin(long folderId, String password) {
        this.folderId = folderId;
        this.password = password;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getPassword() {
        return password;
    }
}
