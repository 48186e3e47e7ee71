/*
 * Sends one request to api/v1/messages/count with the letter ids and, in threads mode, the thread
 * ids. On an OK answer it pairs the server's "total" with the letter ids as strings in a Result.
 * The ids are copied at construction because the server answers only with a number. A failed
 * status passes through unchanged.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Counts, on the server, the letters that the given letters and threads (in threads mode, all
 * letters of each thread) stand for; the OK data is a Result with the given letter ids and that total.
 */
public class CountAllMessagesCommandGroup extends AuthorizedCommandImpl {

    /**
     * String forms of mailIds, in the same order, made by String.valueOf, so a null id becomes
     * "null".
     */
    private final String[] messageIds;

    public CountAllMessagesCommandGroup(Context context, MailboxContext mailboxContext, List<?> mailIds, List<?> threadIds,
            boolean isThreadsMode) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        messageIds = new String[mailIds.size()];
        for (int i = 0; i < messageIds.length; i++) {
            messageIds[i] = String.valueOf(mailIds.get(i));
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", TextUtils.join(",", mailIds));
        // Ids are joined with commas, so mailIds [5, 7] go as "5,7". Outside threads mode the
        // threads parameter is still sent, as an empty string.
        params.put("threads", isThreadsMode ? TextUtils.join(",", threadIds) : "");
        addCommand(new MailRequest(context, MailboxContextUtil.getLogin(mailboxContext),
                MailboxContextUtil.getFolderState(mailboxContext), "api/v1/messages/count", params));
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        if (!NetworkCommand.statusOK(result)) {
            return result;
        }
        // The OK data is taken as a JSONObject. optInt gives 0 when "total" is missing or not a
        // number, so such a body yields a total of 0 rather than a failure.
        return new CommandStatus.OK<>(new Result(messageIds, ((JSONObject) ((CommandStatus<?>) result).getData()).optInt("total")));
    }

    /**
     * Holds the same array it was given, so changes made to the array returned by getMessageIds
     * show in the Result.
     */
    public static class Result {
        private final String[] messageIds;
        private final int totalCount;

        Result(String[] messageIds, int totalCount) {
            this.messageIds = messageIds;
            this.totalCount = totalCount;
        }

        public String[] getMessageIds() {
            return messageIds;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
