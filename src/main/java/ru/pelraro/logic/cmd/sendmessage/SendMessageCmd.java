package ru.pelraro.logic.cmd.sendmessage;

import android.content.Context;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.cmd.server.SendMessageCommand;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Sends a letter of the outbox: reads its row, posts it to the mail API for its account and, once the server took
 * it, removes the row (a failed send keeps it). The result is the send's CommandStatus, or null when the outbox no
 * longer holds the letter.
 */
public class SendMessageCmd extends CommandGroup<Object> {

    private final Context context;
    private SendMessagePersistParamsImpl message;
    private Object sendResult;

    public SendMessageCmd(Context context, long messageId) {
        this.context = context.getApplicationContext();
        addCommand(new SelectSendMessagePersistParamsById(context, messageId));
    }

    /** The letter read from the outbox; null before that, and when it is gone. */
    public SendMessagePersistParamsImpl getMessage() {
        return message;
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        if (command instanceof SelectSendMessagePersistParamsById) {
            message = DatabaseCommandBase.statusOK(result)
                    ? (SendMessagePersistParamsImpl) ((AsyncDbHandler.CommonResponse<?, ?>) result).getObj() : null;
            if (message != null) {
                addCommand(AuthorizedCommandImpl.createRequest(context, message.getAccount(), null, new SendMessageCommand(context, message)));
            }
        } else if (command instanceof AuthorizedCommandImpl) {
            sendResult = result;
            if (NetworkCommand.statusOK(result)) {
                addCommand(new DeleteSendMessageParamsCmd(context, message.getId()));
            }
        }
        return result;
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        super.onExecute(selector);
        return sendResult;
    }
}
