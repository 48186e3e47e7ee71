/*
 * Writes each analytics event at debug level as its name followed by its parameter map, under one
 * shared "EventLogger" tag.
 */
package ru.pelraro.util.analytics.logger

import ru.pelraro.analytics.EventLogger
import ru.pelraro.util.log.Log

/**
 * Writes each event to the log.
 */
class LogEventLogger : EventLogger {
    override fun logEvent(name: String, params: Map<String, String>) {
        log.d("$name $params")
    }

    private companion object {
        private val log = Log.getLog("EventLogger")
    }
}
