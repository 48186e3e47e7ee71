package ru.pelraro.performance.tracker

import ru.pelraro.data.entities.MailMessageContent

/**
 * Callbacks for how fast mail lists load and mails open. An implementation may ignore every call,
 * as EmptyPerformanceTracker does.
 */
public interface PerformanceTracker {

    /**
     * Should be called when observer receives event about loaded mails in portal.
     */
    public fun onPortalMailsLoaded(mailsLoadedTime: Long)

    /**
     * Should be called when observer receives event about loaded mails in slide.
     */
    public fun onSlideMailsLoaded(mailsLoadedTime: Long)

    /**
     * Should be called when mail content is loaded into UI
     */
    public fun onMailContentSelected(messageContent: MailMessageContent)

    /**
     * Should be called when new portal is opened.
     */
    public fun onPortalMailsListOpened()

    /**
     * Should be called when new mail is opened from list.
     */
    public fun onMailFromListShown(tag: String, messageContent: MailMessageContent, eventTime: Long)

    /**
     * Should be called when new slide is opened.
     */
    public fun onSlideMailsListOpened()

    /**
     * Should be called when new push is opened.
     */
    public fun onMailFromPushShown(tag: String, messageContent: MailMessageContent, eventTime: Long)
}
