/*
 * An immutable holder created when a mail list asks to open a mail. It carries the requesting list
 * fragment, the mail's header and whether the request came from a notification.
 */
package ru.pelraro.ui.fragments.mailbox;

import ru.pelraro.logic.header.HeaderInfo;

/**
 * A mail list asks its host to open one of its mails.
 */
public class GetMessageEvent {

    private final MailsAbstractFragment fragment;
    private final HeaderInfo headerInfo;
    /**
     * Fixed at construction, like the other fields; no setters exist.
     */
    private final boolean fromNotification;

    public GetMessageEvent(MailsAbstractFragment fragment, HeaderInfo headerInfo, boolean fromNotification) {
        this.fragment = fragment;
        this.headerInfo = headerInfo;
        this.fromNotification = fromNotification;
    }

    public MailsAbstractFragment getFragment() {
        return fragment;
    }

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }
}
