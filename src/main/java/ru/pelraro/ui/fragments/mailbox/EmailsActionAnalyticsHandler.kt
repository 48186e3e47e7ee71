/*
 * Logs each read-mail action, read duration and named event under a single tag. Of the three, only
 * onAction also reports to the app analytics, sending the action name and whether threads are
 * enabled.
 */
package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.util.log.Log
import javax.inject.Inject

/**
 * Reports what the user does with a read mail (reply, forward, note...) and how long it was read.
 */
class EmailsActionAnalyticsHandler @Inject constructor(private val analytics: MailAppAnalytics) {

    fun onAction(action: String, isThreadEnabled: Boolean, mailId: String, account: String,
                 header: HeaderInfo?, content: MailMessageContent?) {
        // The log line records only whether content was loaded, not the content itself.
        log.i("action $action on $mailId (threads $isThreadEnabled, loaded ${content != null})")
        analytics.messageViewAction(action, isThreadEnabled)
    }

    fun onMessageRead(account: String, mailId: String, duration: Long, header: HeaderInfo?, content: MailMessageContent?) {
        log.i("read $mailId for $duration ms")
    }

    fun onEvent(eventName: String, mailId: String, content: MailMessageContent?) {
        log.i("event $eventName on $mailId")
    }

    /**
     * One logger shared by every instance, tagged EmailsActionAnalytics.
     */
    private companion object {
        val log = Log.getLog("EmailsActionAnalytics")
    }
}
