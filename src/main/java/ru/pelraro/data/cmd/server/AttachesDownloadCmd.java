/*
 * Requests the attachments with the given ids in one call and writes each one to disk as it is
 * decoded from the reply. The target directory is the uri's path plus a sub-directory derived from
 * the sender name. The returned map keeps the reply's order, from attach id to the written file. A
 * write failure ends the parse as a JSONException.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.network.NetworkCommand;

/**
 * Downloads the attachments with the given ids of a folder's letter into the directory of a file
 * uri, under a sub-directory named after the sender; the data is the map of attach id to its file.
 */
public class AttachesDownloadCmd extends NetworkCommand<MailboxContext, Map<String, File>> {

    private final Collection<?> items;
    private final String fromName;
    private final String folderId;
    private final Uri uri;

    public AttachesDownloadCmd(Context context, MailboxContext mailboxContext, Collection<?> items, String fromName,
            String folderId, Uri uri, ProgressListener progressListener) {
        super(context, mailboxContext);
        this.items = items;
        this.fromName = fromName;
        this.folderId = folderId;
        this.uri = uri;
    }

    @Override
    protected String getPath() {
        return "api/v1/messages/attaches";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The ids are joined with their toString, so the items 3 and 7 become "3,7".
        params.put("ids", TextUtils.join(",", items));
        params.put("folder_id", folderId);
    }

    @Override
    protected Map<String, File> parseBody(JSONObject body) throws JSONException {
        // A separator in the sender name becomes '_', so "a/b" gives "a_b". A null name gives "".
        String name = fromName == null ? "" : fromName.replace(File.separatorChar, '_');
        // A name of "." or ".." is replaced by "", so the files then go straight into the uri's
        // directory.
        File dir = new File(uri.getPath(), ".".equals(name) || "..".equals(name) ? "" : name);
        Map<String, File> files = new LinkedHashMap<>();
        JSONArray attaches = body.getJSONArray("attaches");
        try {
            // The directory and any missing parents are created before the first file is written.
            Files.createDirectories(dir.toPath());
            for (int i = 0; i < attaches.length(); i++) {
                JSONObject attach = attaches.getJSONObject(i);
                // Only the last element of the attachment's name is used as the file name.
                File file = new File(dir, new File(attach.getString("name")).getName());
                // The data is Base64-decoded and written, replacing any existing file of that
                // name.
                Files.write(file.toPath(), Base64.decode(attach.getString("data"), Base64.DEFAULT));
                files.put(attach.getString("id"), file);
            }
        } catch (IOException e) {
            // An I/O failure is rethrown as a JSONException. Files written before it stay on disk.
            throw new JSONException("cannot write attach: " + e.getMessage());
        }
        return files;
    }
}
