/*
 * Pages through a server folder. The params give the mailbox context, container id, offset and
 * limit, and the answer's "messages" array becomes MailMessage headers. The login and folder state
 * are taken from the params, and each mail is tagged with that same login.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.cmd.LoadMailsParams;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;

/**
 * Lists a page of a folder's mails on the server, newest first: the params' folder, offset and limit; the data is
 * the mails' headers, to be stored.
 */
public class LoadMailsCommand extends NetworkCommand<LoadMailsParams<Long>, List<MailMessage>> {

    public LoadMailsCommand(Context context, LoadMailsParams<Long> params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        return "api/v1/messages/list";
    }

    @Override
    protected String getLogin() {
        // The login comes from the params' mailbox context; parseBody calls this again to tag
        // every mail.
        return MailboxContextUtil.getLogin(getParams().getMailboxContext());
    }

    @Override
    protected FolderState getFolderState() {
        // The container id also serves as the folder whose state the request carries.
        return new FolderState(getParams().getContainerId());
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // Both numbers are sent as decimal strings; offset 40 with limit 20 asks for the third
        // page of 20.
        params.put("offset", String.valueOf(getParams().getOffset()));
        params.put("limit", String.valueOf(getParams().getLimit()));
    }

    @Override
    protected List<MailMessage> parseBody(JSONObject body) throws JSONException {
        JSONArray messages = body.getJSONArray("messages");
        List<MailMessage> mails = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // The folder comes from each message's own "folder", not from the requested container,
            // so a mail is stored under the folder the server reports.
            MailMessage mail = new MailMessage(getLogin(), message.getString("id"), message.getLong("folder"));
            mail.setSubject(message.optString("subject"));
            mail.setFrom(message.optString("from"));
            // "date" is read as milliseconds since the epoch, which is what the Date constructor
            // takes. It and "id" are required, so one bad message fails the whole page.
            mail.setDate(new Date(message.getLong("date")));
            mail.setUnread(message.optBoolean("unread"));
            // The explicit null default keeps a missing thread or payments meta as null instead of
            // "". A missing attach_count becomes 0 and a missing unread becomes false.
            mail.setThreadId(message.optString("thread", null));
            mail.setPaymentsMeta(message.optString("payments_meta", null));
            mail.setAttachCount(message.optInt("attach_count"));
            mails.add(mail);
        }
        return mails;
    }
}
