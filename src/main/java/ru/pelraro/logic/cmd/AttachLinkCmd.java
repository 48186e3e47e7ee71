/*
 * Runs the supplied attachment-link load command inside the authorized command, with the mailbox
 * context's login and folder state, and reshapes its outcome. The load command is added as is, so
 * its path and parameters are its own.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.List;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.server.AttachLinkLoadCommand;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;

/**
 * Refreshes the cloud links of a letter's attachments, authorized: an OK load gives a response
 * listing the links, a failed one its status.
 */
public class AttachLinkCmd extends AuthorizedCommandImpl {

    public AttachLinkCmd(Context context, MailboxContext mailboxContext, MailMessageContent content, AttachLinkLoadCommand loadCommand) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        addCommand(loadCommand);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        Object result = super.onExecuteCommand(command, selector);
        // An OK status is replaced by a CommonResponse whose items are the status data cast to a
        // list of link strings. Any other status, including a failure, passes through unchanged,
        // so callers must check which of the two they received.
        return NetworkCommand.statusOK(result)
                ? new AsyncDbHandler.CommonResponse<String, Long>((List<String>) ((CommandStatus<?>) result).getData()) : result;
    }
}
