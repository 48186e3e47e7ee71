/*
 * Finds the inline attachment link for a content id in a mail body by scanning the content's id
 * pairs in order; the first pair whose target id equals the given one wins.
 */
package ru.pelraro.ui.fragments.mailbox;

import ru.pelraro.data.entities.InlineAttach2cid;
import ru.pelraro.ui.fragments.mailbox.newmail.MessageContentEntity;

/**
 * The inline images of a loaded mail, by content id.
 */
public class MessageContentInlineAttachProvider implements MailWebViewClient.InlineAttachProvider {

    private final MessageContentEntity content;

    public MessageContentInlineAttachProvider(MessageContentEntity content) {
        this.content = content;
    }

    @Override
    public String getInlineAttachLink(String cid) {
        if (content != null) {
            for (InlineAttach2cid attach : content.getInlineAttaches2cid()) {
                if (attach.getCidTo().equals(cid)) {
                    return attach.getAttachLinkFrom();
                }
            }
        }
        // Null when there is no content or no pair matches.
        return null;
    }
}
