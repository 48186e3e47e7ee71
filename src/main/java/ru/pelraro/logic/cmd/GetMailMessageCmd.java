/*
 * Sends one request for the letter to api/v1/messages/message and, on an OK status, builds a
 * MailMessageContent from the JSON body; any other status is returned unchanged. The folder state
 * chosen at construction is used twice: it goes with the request, and it supplies the folder id
 * when the body names none. The login from Params, not the mailbox context, is both the command's
 * and the content's account.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.InlineAttach2cid;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.FolderState;

/**
 * Loads a letter's content (the parts of the given types) from the server, authorized; the OK data
 * is the MailMessageContent, NO_MSG when the server has no such letter. The content is in the folder that the server
 * names, else in the folder of the header it was asked for (else the mailbox context's).
 */
public class GetMailMessageCmd extends AuthorizedCommandImpl {

    /**
     * Both are kept for parsing the response after construction.
     */
    private final String login;
    private final FolderState folderState;

    public GetMailMessageCmd(Context context, MailboxContext mailboxContext, Params params, RequestInitiator initiator) {
        super(context, params.login, MailboxContextUtil.getFolderState(mailboxContext));
        this.login = params.login;
        // A folder id in Params overrides the mailbox context's folder state, both for the request
        // and as the fallback folder.
        this.folderState = params.folderId != null ? new FolderState(params.folderId) : MailboxContextUtil.getFolderState(mailboxContext);
        Map<String, String> request = new HashMap<>();
        request.put("id", params.mailId);
        // Content types are joined with commas, using each one's toString.
        request.put("types", TextUtils.join(",", params.contentTypes));
        // A null initiator is sent as the string "null".
        request.put("initiator", String.valueOf(initiator));
        addCommand(new MailRequest(context, params.login, folderState, "api/v1/messages/message", request));
    }

    /**
     * True only when the final result is an OK status, which carries the parsed content.
     */
    public boolean statusOK() {
        return NetworkCommand.statusOK(getResult());
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        if (!NetworkCommand.statusOK(result)) {
            return result;
        }
        JSONObject body = (JSONObject) ((CommandStatus<?>) result).getData();
        MailMessageContent content = new MailMessageContent();
        content.setId(body.optString("id"));
        content.setAccount(login);
        content.setFrom(body.optString("from"));
        content.setSubject(body.optString("subject"));
        content.setFormattedBodyHtml(body.optString("body"));
        // A missing key here gives null rather than an empty string, as with dkim and the two meta
        // fields below; optString without a fallback, as for "body", gives "".
        content.setAttachLinkGroupId(body.optString("attach_link_group", null));
        JSONArray inline = body.optJSONArray("inline");
        // A missing "inline" array adds no inline attachments.
        for (int i = 0; inline != null && i < inline.length(); i++) {
            JSONObject attach = inline.optJSONObject(i);
            content.getInlineAttaches2cid().add(new InlineAttach2cid(attach.optString("link"), attach.optString("cid")));
        }
        // The server's folder wins; if "folder" is absent and Params gave folder 500, the content
        // gets 500.
        content.setFolderId(body.optLong("folder", folderState.getFolderId()));
        content.setTo(addressees(body.optJSONArray("to")));
        content.setCc(addressees(body.optJSONArray("cc")));
        // Counts array entries, duplicates included, so two "to" entries and one "cc" entry give
        // 3.
        content.setRecipientsCount(lengthOf(body.optJSONArray("to")) + lengthOf(body.optJSONArray("cc")));
        content.setNewsletter(body.optBoolean("newsletter"));
        content.setDkim(body.optString("dkim", null));
        JSONArray attaches = body.optJSONArray("attaches");
        for (int i = 0; i < lengthOf(attaches); i++) {
            JSONObject attach = attaches.optJSONObject(i);
            // Each attachment carries only its id and name; the last two arguments are null.
            content.getAttachList().add(new Attach(attach.optString("id"), attach.optString("name"), null, null));
        }
        content.setMailPaymentsMeta(body.optString("payments_meta", null));
        content.setPlateMeta(body.optString("plate_meta", null));
        // Marked as not from the cache because it was just built from the server's answer.
        content.setIsFromCache(false);
        return new CommandStatus.OK<>(content);
    }

    /**
     * A missing array counts as length 0, so the loops that use this run zero times.
     */
    private static int lengthOf(JSONArray array) {
        return array == null ? 0 : array.length();
    }

    /** The addresses as a header gives them: "a@x, b@y". */
    private static String addressees(JSONArray array) {
        List<String> addresses = new ArrayList<>();
        for (int i = 0; i < lengthOf(array); i++) {
            addresses.add(array.optString(i));
        }
        // A missing or empty array gives "".
        return TextUtils.join(", ", addresses);
    }

    public static class Params {
        private final String mailId;
        private final String login;
        private final SelectMailContent.ContentType[] contentTypes;
        private final Long folderId;

        /**
         * Leaves folderId null, so the mailbox context's folder state is used.
         */
        public Params(String mailId, String login, SelectMailContent.ContentType[] contentTypes) {
            this(mailId, login, contentTypes, null);
        }

        /** For a mail of the header's folder. */
        public Params(String mailId, String login, SelectMailContent.ContentType[] contentTypes, Long folderId) {
            this.mailId = mailId;
            this.login = login;
            this.contentTypes = contentTypes;
            this.folderId = folderId;
        }
    }
}
