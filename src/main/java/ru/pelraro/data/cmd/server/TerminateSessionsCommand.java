/*
 * Sends the terminate request with the account and folder carried by Params. The result type is
 * Void, so nothing is read from the answer.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Ends every session of the account on the server, this one included.
 */
public class TerminateSessionsCommand extends NetworkCommand<TerminateSessionsCommand.Params, Void> {

    public TerminateSessionsCommand(Context context, Params params, boolean usePost) {
        // The caller decides whether the request is posted.
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/sessions/terminate";
    }

    /**
     * Adds nothing to ServerCommandEmailParams; it only gives this command a params type of its
     * own.
     */
    public static class Params extends ServerCommandEmailParams {
        public Params(AccountInfo accountInfo, FolderState folderState) {
            super(accountInfo, folderState);
        }
    }
}
