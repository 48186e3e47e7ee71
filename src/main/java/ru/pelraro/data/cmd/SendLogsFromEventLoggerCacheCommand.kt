package ru.pelraro.data.cmd

import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.CommandExecutor
import ru.pelraro.mailbox.cmd.ExecutorSelector
import ru.pelraro.util.analytics.logger.EventLoggerCache
import ru.pelraro.util.analytics.logger.MyTrackerEventLogger

/**
 * Sends the events that [cache] kept to [myTracker], oldest first; the result is their count.
 */
class SendLogsFromEventLoggerCacheCommand(
    private val myTracker: MyTrackerEventLogger,
    cache: EventLoggerCache,
) : Command<EventLoggerCache, Int>(cache) {

    override fun onExecute(selector: ExecutorSelector): Int {
        val events = params.takeEvents()
        events.forEach { (name, eventParams) -> myTracker.logEvent(name, eventParams) }
        return events.size
    }

    override fun selectCodeExecutor(selector: ExecutorSelector): CommandExecutor =
        selector.getSingleCommandExecutor("COMPUTATION")
}
