/*
 * Gives the fast-reply view what it needs from its host screen: the current mail's header and
 * content, the reply mode, whether fast reply is forced, and the reply view itself.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.fragments.mailbox.fastreply.DeepFastReply;
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyMode;
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyViewProxy;

/**
 * A screen that offers fast replies to its current mail.
 */
public interface FastReplyResolver {
    FastReplyMode getFastReplyMode();

    HeaderInfo getCurrentHeaderInfo();

    DeepFastReply getDeepFastReply();

    boolean isFastReplyForced();

    FastReplyViewProxy getFastReply();

    MailMessageContent getMailMessageContent();
}
