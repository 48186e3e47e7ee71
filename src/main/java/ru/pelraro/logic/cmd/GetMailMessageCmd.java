package ru.pelraro.logic.cmd;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.entities.InlineAttach2cid;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Loads a letter's content (the parts of the given types) from the server, authorized; the OK data
 * is the MailMessageContent, NO_MSG when the server has no such letter.
 */
public class GetMailMessageCmd extends AuthorizedCommandImpl {

    private final String login;

    public GetMailMessageCmd(Context context, MailboxContext mailboxContext, Params params, RequestInitiator initiator) {
        super(context, params.login, MailboxContextUtil.getFolderState(mailboxContext));
        this.login = params.login;
        Map<String, String> request = new HashMap<>();
        request.put("id", params.mailId);
        request.put("types", TextUtils.join(",", params.contentTypes));
        request.put("initiator", String.valueOf(initiator));
        addCommand(new MailRequest(context, params.login, MailboxContextUtil.getFolderState(mailboxContext), "api/v1/messages/message", request));
    }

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
        content.setFormattedBodyHtml(body.optString("body"));
        JSONArray to = body.optJSONArray("to");
        for (int i = 0; to != null && i < to.length(); i++) {
            content.getTo().add(to.optString(i));
        }
        content.setAttachLinkGroupId(body.optString("attach_link_group", null));
        JSONArray inline = body.optJSONArray("inline");
        for (int i = 0; inline != null && i < inline.length(); i++) {
            JSONObject attach = inline.optJSONObject(i);
            content.getInlineAttaches2cid().add(new InlineAttach2cid(attach.optString("link"), attach.optString("cid")));
        }
        content.setIsFromCache(false);
        return new CommandStatus.OK<>(content);
    }

    public static class Params {
        private final String mailId;
        private final String login;
        private final SelectMailContent.ContentType[] contentTypes;

        public Params(String mailId, String login, SelectMailContent.ContentType[] contentTypes) {
            this.mailId = mailId;
            this.login = login;
            this.contentTypes = contentTypes;
        }
    }
}
