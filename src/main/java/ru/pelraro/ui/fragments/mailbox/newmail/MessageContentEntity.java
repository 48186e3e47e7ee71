package ru.pelraro.ui.fragments.mailbox.newmail;

import java.util.List;

import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.InlineAttach2cid;

/**
 * The loaded content of the mail a letter being written answers or forwards: what its quote and its outbox
 * parameters take from it.
 */
public interface MessageContentEntity {

    String getId();

    String getFrom();

    String getFormattedBodyHtml();

    boolean hasInlineAttaches();

    List<InlineAttach2cid> getInlineAttaches2cid();

    List<Attach> getAttachList();
}
