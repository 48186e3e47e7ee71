/*
 * Reads the image file at the given path, Base64-encodes it without line breaks and sends it in
 * one "avatar" parameter. The login and folder state come from the ServerCommandEmailParams base.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Uploads an image file as the account's avatar.
 */
public class ChangeAvatarCommand extends NetworkCommand<ChangeAvatarCommand.Params, Void> {

    public ChangeAvatarCommand(Context context, Params params, ProgressListener progressListener, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/user/avatar";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        try {
            // The whole file is read into memory before encoding, so the parameter grows to about
            // four thirds of the file's size.
            params.put("avatar", Base64.encodeToString(Files.readAllBytes(new File(getParams().filePath).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            // A read failure is rethrown as an unchecked IllegalStateException, since fillParams
            // cannot throw an IOException.
            throw new IllegalStateException("Cannot read the avatar " + getParams().filePath, e);
        }
    }

    public static class Params extends ServerCommandEmailParams {
        private final String filePath;

        public Params(String filePath, AccountInfo accountInfo, FolderState folderState) {
            super(accountInfo, folderState);
            this.filePath = filePath;
        }
    }
}
