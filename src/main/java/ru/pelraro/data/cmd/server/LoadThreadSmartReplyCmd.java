package ru.pelraro.data.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;

/**
 * Loads the smart replies for a letter of a thread given the text already written in the thread:
 * the server leaves out the replies that the text already holds. Never taken from the kept replies.
 */
public class LoadThreadSmartReplyCmd extends LoadSmartReplyCmd {

    public LoadThreadSmartReplyCmd(Context context, MailboxContext mailboxContext, String messageId, String text) {
        super(context, mailboxContext, messageId, text == null ? "" : text);
    }
}
