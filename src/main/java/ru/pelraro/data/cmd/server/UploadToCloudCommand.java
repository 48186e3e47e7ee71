package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Uploads a file of the device (the one uri of the params' items) into a folder of the account's
 * cloud; the answer is that of a save to the cloud, "cloud_is_full" when it does not fit. A file
 * that cannot be read goes without its data, which the server refuses.
 */
public class UploadToCloudCommand extends SaveAttachmentsToCloudCommand {

    private final Uri file;

    public UploadToCloudCommand(Context context, Params params, Uri file, boolean usePost) {
        super(context, params, usePost);
        this.file = file;
    }

    @Override
    protected String getPath() {
        return "api/v1/cloud/upload";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        super.fillParams(params);
        params.remove("ids");
        params.put("name", file.getLastPathSegment());
        try (InputStream in = getContext().getContentResolver().openInputStream(file)) {
            params.put("data", Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP));
        } catch (IOException | NullPointerException e) {
            // sent without data: the server refuses it
        }
    }
}
