/*
 * Turns an outbox letter's params into the form fields of one send request, and reads the sent
 * letter's id from the answer. fillParams works in this order: first the plain fields, then the
 * optional links, then the inline images and attachments as JSON array strings. Local attachments
 * are read through read(). If that read fails, the error leaves fillParams as an unchecked
 * exception, so no fields are produced for that letter.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Objects;

import ru.pelraro.data.entities.SendInlineAttach2cid;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.MailAttacheEntry;
import ru.pelraro.logic.content.MailAttachEntryMiniCloud;
import ru.pelraro.network.NetworkCommand;

/**
 * Sends a letter of the outbox for its account: addressees, subject, html body, the mail it answers, the inline
 * images of its body (link and content id) and its attachments (a file's content, a cloud file's id). The answer
 * names the sent letter.
 */
public class SendMessageCommand extends NetworkCommand<SendMessagePersistParamsImpl, String> {

    /**
     * No host provider is passed, and the last argument is fixed to true rather than taken from
     * MigrateToPostUtils as the other commands here do.
     */
    public SendMessageCommand(Context context, SendMessagePersistParamsImpl params) {
        super(context, params, null, true);
    }

    @Override
    protected String getPath() {
        return "api/v1/messages/send";
    }

    @Override
    protected String getLogin() {
        // The request is made for the account stored with the letter, not taken from elsewhere.
        return getParams().getAccount();
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        SendMessagePersistParamsImpl message = getParams();
        // A null addressee list, subject or body is sent as an empty string rather than left out,
        // so these three fields are in every request.
        params.put("to", Objects.toString(message.getTo(), ""));
        params.put("subject", Objects.toString(message.getSubject(), ""));
        params.put("body", Objects.toString(message.getMessageBodyHtml(), ""));
        // The linked letter is sent only when there is one.
        if (message.getLinkedMessageId() != null) {
            params.put("linked", message.getLinkedMessageId());
        }
        // Null and empty metadata both leave linked_attaches out of the request.
        if (message.getLinkedAttachMetadata() != null && !message.getLinkedAttachMetadata().isEmpty()) {
            params.put("linked_attaches", message.getLinkedAttachMetadata());
        }
        try {
            // inline is always sent, even when there are no images: then it is the string []. With
            // one image it is an array holding one object with link and cid.
            JSONArray inline = new JSONArray();
            if (message.getInlineAttaches2cid() != null) {
                for (SendInlineAttach2cid attach : message.getInlineAttaches2cid()) {
                    inline.put(new JSONObject().put("link", attach.getAttachLinkFrom()).put("cid", attach.getCidTo()));
                }
            }
            params.put("inline", inline.toString());
            JSONArray attaches = new JSONArray();
            // Each attachment becomes an object with name and size, plus cloud_id for a cloud file
            // or data for any other entry.
            for (MailAttacheEntry attach : message.getAttaches()) {
                JSONObject json = new JSONObject().put("name", attach.getName()).put("size", attach.getSize());
                if (attach instanceof MailAttachEntryMiniCloud) {
                    json.put("cloud_id", ((MailAttachEntryMiniCloud) attach).getCloudId());
                } else {
                    // The whole file is read into memory. NO_WRAP keeps the Base64 text free of
                    // line breaks inside the JSON string.
                    json.put("data", Base64.encodeToString(read(attach), Base64.NO_WRAP));
                }
                attaches.put(json);
            }
            params.put("attaches", attaches.toString());
        } catch (JSONException e) {
            // fillParams declares no checked exceptions, so a JSON building error is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** A file that can no longer be read fails the send: the letter stays in the outbox. */
    private byte[] read(MailAttacheEntry attach) {
        // The path is parsed as a uri and opened through the content resolver. Try-with-resources
        // closes the stream once all bytes are read.
        try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(attach.getPath()))) {
            // openInputStream can return null. This sends that case down the same failure path as
            // a read error.
            if (in == null) {
                throw new IOException("no content at " + attach.getPath());
            }
            return in.readAllBytes();
        } catch (IOException e) {
            // The error is wrapped unchecked so it can leave fillParams, which declares no checked
            // exceptions.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected String parseBody(JSONObject body) {
        // optString does not throw when id is missing; the result is then an empty string.
        return body.optString("id");
    }
}
