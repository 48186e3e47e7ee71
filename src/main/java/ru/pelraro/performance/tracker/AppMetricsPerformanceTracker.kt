/*
 * Turns events recorded in the TimeTracker into metric objects and sends them to the
 * AppMetricsTracker. Each callback picks a start event, measures the span to an end time with
 * timeTracker.measureTime, and tracks a metric only when the session monitor confirms
 * currentActivityClass was entered once; list-load and push metrics also need
 * wasFirstEnteredActivity. Mail-list callbacks remove their tag's timing afterwards, and content
 * selection removes its per-message bind events. Mail size is reported as the UTF-8 byte length of
 * the formatted HTML body, and callbacks whose body is empty log a warning and track nothing.
 */
package ru.pelraro.performance.tracker

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.feature.appmetricstracker.BaseSessionMonitor
import ru.pelraro.feature.appmetricstracker.metric.MailFromListMetric
import ru.pelraro.feature.appmetricstracker.metric.MailFromPushMetric
import ru.pelraro.feature.appmetricstracker.metric.MailsFromStartSpeedMetric
import ru.pelraro.feature.appmetricstracker.metric.SelectMailMetric
import ru.pelraro.performance.tracker.time.TimeTracker
import ru.pelraro.util.log.Logger

internal class AppMetricsPerformanceTracker(
    private val metricsTracker: AppMetricsTracker,
    private val sessionMonitor: BaseSessionMonitor,
    private val timeTracker: TimeTracker,
    private val currentActivityClass: Class<*>,
    private val mailboxTransportProvider: MailboxTransportProvider,
    private val logger: Logger,
) : PerformanceTracker {

    /**
     * Counts encoded bytes, not characters: a body of "é" has length 1 but yields 2 here.
     */
    private val MailMessageContent.utf8BodyLength: Int
        get() {
            return formattedBodyHtml.toByteArray(Charsets.UTF_8).size
        }

    /**
     * Used for push metrics: a COLD start measures from application init, while a WARM start
     * measures from "read_activity_create".
     */
    private fun measureActivityCreateTime(tag: String, eventTime: Long, state: BaseSessionMonitor.State): Long {
        val startTime = when (state) {
            BaseSessionMonitor.State.COLD -> timeTracker.getEventTime("mail_application_init_start")
            BaseSessionMonitor.State.WARM -> timeTracker.getEventTime("read_activity_create")
        }
        return timeTracker.measureTime(tag, startTime, eventTime)
    }

    /**
     * Used for mail-list metrics; it differs from measureActivityCreateTime only in the WARM start
     * event, "first_activity_create".
     */
    private fun measureFirstActivityCreateTime(tag: String, eventTime: Long, state: BaseSessionMonitor.State): Long {
        val startTime = when (state) {
            BaseSessionMonitor.State.COLD -> timeTracker.getEventTime("mail_application_init_start")
            BaseSessionMonitor.State.WARM -> timeTracker.getEventTime("first_activity_create")
        }
        return timeTracker.measureTime(tag, startTime, eventTime)
    }

    /**
     * The tag's timing is removed whether or not a metric was sent, so the event must be recorded
     * again before the next measurement under this tag.
     */
    private fun trackMailsListLoad(tag: String, eventTime: Long) {
        if (wasFirstEnteredAndEnteredOnce()) {
            val mailboxTransport = mailboxTransportProvider.getMailboxTransport()
            val initState = sessionMonitor.initState
            val mailsDataPrefetched = isMailsDataPrefetched
            val metric = MailsFromStartSpeedMetric(
                tag = tag,
                mailSpeedTime = measureFirstActivityCreateTime(tag, eventTime, initState),
                initState = initState.eventName,
                mailboxTransport = mailboxTransport,
                isMailsDataPrefetched = mailsDataPrefetched,
            )
            metricsTracker.track(metric)
        }
        timeTracker.remove(tag)
    }

    /**
     * Reports true when no server fetch was recorded at all. Otherwise the fetch must come
     * strictly before the UI request: fetched at 100 and requested at 150 gives true, while equal
     * times or a fetch at 200 gives false.
     */
    private val isMailsDataPrefetched: Boolean
        get() {
            return if (timeTracker.contains("fetched_items_from_server")) {
                val fetchedItemsFromApi = timeTracker.getEventTime("fetched_items_from_server")
                val requestedDataFromUi = timeTracker.getEventTime("load_items_from_ui_requested")
                val isPrefetched = fetchedItemsFromApi < requestedDataFromUi
                logger.d("Is mails data prefetched: $isPrefetched")
                isPrefetched
            } else {
                true
            }
        }

    /**
     * Both session-monitor checks must hold; entering the activity once alone is not enough for
     * start-speed and push metrics.
     */
    private fun wasFirstEnteredAndEnteredOnce(): Boolean {
        val wasFirstEnteredActivity = sessionMonitor.wasFirstEnteredActivity(currentActivityClass)
        val enteredActivityOnce = sessionMonitor.enteredActivityOnce(currentActivityClass)

        return wasFirstEnteredActivity && enteredActivityOnce
    }

    private fun isActivityEnteredOnce(): Boolean {
        return sessionMonitor.enteredActivityOnce(currentActivityClass)
    }

    override fun onPortalMailsLoaded(mailsLoadedTime: Long) {
        trackMailsListLoad("portal_load_mails_list_from_start", mailsLoadedTime)
    }

    override fun onSlideMailsLoaded(mailsLoadedTime: Long) {
        trackMailsListLoad("slide_load_mails_list_from_start", mailsLoadedTime)
    }

    override fun onMailContentSelected(messageContent: MailMessageContent) {
        if (messageContent.formattedBodyHtml.isEmpty()) {
            logger.w("There is no content to track for ${messageContent.id}")
            return
        }

        // The bind events are keyed per message id, so timings for different messages do not
        // overwrite each other.
        val startContentBindEventName = ReadMailPerformanceEvents.getStartContentBindEventName(messageContent.id)
        val stopContentBindEventName = ReadMailPerformanceEvents.getStopContentBindEventName(messageContent.id)
        val time = timeTracker.measureTime(
            tag = "select_mail_content",
            startTime = timeTracker.getEventTime(startContentBindEventName),
            stopTime = timeTracker.getEventTime(stopContentBindEventName),
        )
        // A non-positive span is not reported; the bind events below are still removed in that
        // case, but not on the early return for an empty body.
        if (time > 0 && isActivityEnteredOnce()) {
            // The shared "select_mail_content" timing is finished before the metric is built.
            timeTracker.finish("select_mail_content")
            val metric = SelectMailMetric(
                mailSpeedTime = time,
                mailLength = messageContent.utf8BodyLength,
                tag = "select_mail_content",
            )
            metricsTracker.track(metric)
        }
        timeTracker.remove(startContentBindEventName)
        timeTracker.remove(stopContentBindEventName)
    }

    /**
     * The end time comes from an event stored under the same name as the metric tag, which
     * trackMailsListLoad then removes.
     */
    override fun onPortalMailsListOpened() {
        trackMailsListLoad(
            "portal_open_mails_list_from_start",
            timeTracker.getEventTime("portal_open_mails_list_from_start")
        )
    }

    /**
     * Unlike the push path, this always measures from "read_activity_create" regardless of the
     * initial state, needs only a single entry into the activity, and removes no timing.
     */
    override fun onMailFromListShown(tag: String, messageContent: MailMessageContent, eventTime: Long) {
        if (messageContent.formattedBodyHtml.isEmpty()) {
            logger.w("There is no content to track for ${messageContent.id}")
            return
        }

        if (isActivityEnteredOnce()) {
            val mailboxTransport = mailboxTransportProvider.getMailboxTransport()
            val metric = MailFromListMetric(
                mailSpeedTime = timeTracker.measureTime(
                    tag = tag,
                    startTime = timeTracker.getEventTime("read_activity_create"),
                    stopTime = eventTime,
                ),
                mailboxTransport = mailboxTransport,
                mailLength = messageContent.utf8BodyLength,
                tag = tag,
                isFromCache = messageContent.isIsFromCache,
            )
            metricsTracker.track(metric)
        }
    }

    override fun onSlideMailsListOpened() {
        trackMailsListLoad(
            "slide_open_mails_list_from_start",
            timeTracker.getEventTime("slide_open_mails_list_from_start")
        )
    }

    /**
     * Needs the activity to have been the first one entered and entered once; the start point then
     * depends on the COLD or WARM initial state.
     */
    override fun onMailFromPushShown(tag: String, messageContent: MailMessageContent, eventTime: Long) {
        if (messageContent.formattedBodyHtml.isEmpty()) {
            logger.w("There is no content to track for ${messageContent.id}")
            return
        }

        if (wasFirstEnteredAndEnteredOnce()) {
            val mailboxTransport = mailboxTransportProvider.getMailboxTransport()
            val initState = sessionMonitor.initState
            val metric = MailFromPushMetric(
                tag = tag,
                mailSpeedTime = measureActivityCreateTime(tag, eventTime, initState),
                initState = initState.eventName,
                mailboxTransport = mailboxTransport,
                mailLength = messageContent.utf8BodyLength,
                isFromCache = messageContent.isIsFromCache,
            )

            metricsTracker.track(metric)
        }
    }
}
