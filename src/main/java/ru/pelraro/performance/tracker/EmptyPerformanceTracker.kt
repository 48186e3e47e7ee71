/*
 * Implements PerformanceTracker with callbacks that do nothing and ignore their arguments, so
 * callers can hold a tracker that records no metrics and never touches a TimeTracker or
 * AppMetricsTracker.
 */
package ru.pelraro.performance.tracker

import ru.pelraro.data.entities.MailMessageContent

internal class EmptyPerformanceTracker : PerformanceTracker {

    override fun onPortalMailsLoaded(mailsLoadedTime: Long) = Unit
    override fun onSlideMailsLoaded(mailsLoadedTime: Long) = Unit
    override fun onMailContentSelected(messageContent: MailMessageContent) = Unit
    override fun onPortalMailsListOpened() = Unit
    override fun onMailFromListShown(tag: String, messageContent: MailMessageContent, eventTime: Long) = Unit
    override fun onSlideMailsListOpened() = Unit
    override fun onMailFromPushShown(tag: String, messageContent: MailMessageContent, eventTime: Long) = Unit
}
