package ru.pelraro.logic.content;

import java.util.Date;

/**
 * One row of a mails list: a mail, or a thread by its latest mail, with its payment meta when it
 * is a bill.
 */
public interface MailThreadItem {

    String getMailMessageId();

    String getMailThreadId();

    long getFolderId();

    String getSubject();

    Date getDate();

    MailPaymentsMeta getMailPaymentsMeta();
}
