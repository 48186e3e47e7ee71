/*
 * Pairs an account with the folder of a request. The login is read from the account on each call
 * rather than stored here.
 */
package ru.pelraro.serverapi;

import ru.pelraro.auth.request.AccountInfo;

/**
 * The account and folder of a server request.
 */
public class ServerCommandEmailParams {

    private final AccountInfo accountInfo;
    private final FolderState folderState;

    public ServerCommandEmailParams(AccountInfo accountInfo, FolderState folderState) {
        this.accountInfo = accountInfo;
        this.folderState = folderState;
    }

    public String getLogin() {
        return accountInfo.getLogin();
    }

    public FolderState getFolderState() {
        return folderState;
    }
}
