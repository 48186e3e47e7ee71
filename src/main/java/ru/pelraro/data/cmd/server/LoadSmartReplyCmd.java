/*
 * Authorized wrapper around one SmartReplyRequest, with a process-wide cache keyed by login and
 * message id. A plain request (no text) skips adding the request when its key is cached; onExecute
 * then answers from the cache, or runs the request and caches a success. Requests with text get no
 * key, so they always go to the server and never fill the cache. Failures are not cached, so a
 * later command retries.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.data.entities.SmartReplyInfo;
import ru.pelraro.kit.result.tools.Result;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Loads the smart replies that the server offers for a letter, authorized; the result is a
 * Result.Success with the SmartReplyInfo, or a Result.Failure with the request's status. Replies
 * loaded once (or prefetched) for a letter are kept for the process and not asked again.
 */
public class LoadSmartReplyCmd extends AuthorizedCommandImpl {

    /**
     * Shared by all instances for the life of the process; entries are only added, never removed
     * here, and ConcurrentHashMap lets threads read and fill it at once.
     */
    private static final Map<String, SmartReplyInfo> LOADED = new ConcurrentHashMap<>();

    /**
     * Null for requests with text, which turns off both the cache lookup and the cache fill.
     */
    private final String key;

    public LoadSmartReplyCmd(Context context, MailboxContext mailboxContext, String messageId) {
        this(context, mailboxContext, messageId, null);
    }

    LoadSmartReplyCmd(Context context, MailboxContext mailboxContext, String messageId, String text) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        // For login L and message id 42 the key is "L/42", so the same id under two accounts is
        // cached apart.
        key = text == null ? MailboxContextUtil.getLogin(mailboxContext) + "/" + messageId : null;
        // Checked at construction so that a cached letter queues no network request at all.
        if (key == null || !LOADED.containsKey(key)) {
            addCommand(new SmartReplyRequest(context, mailboxContext, messageId, text));
        }
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        // Also catches a key filled by another command after construction: the queued request is
        // then never run.
        if (key != null && LOADED.containsKey(key)) {
            return new Result.Success<>(LOADED.get(key));
        }
        Object status = super.onExecute(selector);
        if (!NetworkCommand.statusOK(status)) {
            // The raw status is wrapped in Result.Failure, so callers get a Result either way.
            return new Result.Failure<>(status);
        }
        SmartReplyInfo info = (SmartReplyInfo) ((CommandStatus<?>) status).getData();
        // Two plain commands that miss at the same time both load, and the later put replaces the
        // earlier one.
        if (key != null) {
            LOADED.put(key, info);
        }
        return new Result.Success<>(info);
    }

    private static class SmartReplyRequest extends NetworkCommand<MailboxContext, SmartReplyInfo> {

        private final String messageId;
        private final String text;

        SmartReplyRequest(Context context, MailboxContext mailboxContext, String messageId, String text) {
            super(context, mailboxContext);
            this.messageId = messageId;
            this.text = text;
        }

        @Override
        protected String getPath() {
            return "api/v1/messages/smart_reply";
        }

        @Override
        protected void fillParams(Map<String, String> params) {
            params.put("id", messageId);
            // Sent only when present, so a plain request carries no "text" field.
            if (text != null) {
                params.put("text", text);
            }
        }

        @Override
        protected SmartReplyInfo parseBody(JSONObject body) throws JSONException {
            List<String> replies = new ArrayList<>();
            JSONArray array = body.getJSONArray("replies");
            for (int i = 0; i < array.length(); i++) {
                replies.add(array.getString(i));
            }
            // "replies" is required and keeps its order; a missing "show" reads as false.
            return new SmartReplyInfo(replies, body.optBoolean("show"));
        }
    }
}
