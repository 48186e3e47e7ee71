package ru.pelraro.ui.fragments.mailbox.fastreply;

/**
 * The mail a fast reply answers.
 */
public class ReplyContainer {

    private final String messageId;

    public ReplyContainer(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
