package ru.pelraro.util.analytics.logger

import ru.pelraro.analytics.EventLogger

/**
 * Keeps the events logged to it until they are taken, to be sent later.
 */
class EventLoggerCache : EventLogger {

    private val events = mutableListOf<Pair<String, Map<String, String>>>()

    @Synchronized
    override fun logEvent(name: String, params: Map<String, String>) {
        events += name to params
    }

    /** The events kept so far, oldest first; the cache is empty after. */
    @Synchronized
    fun takeEvents(): List<Pair<String, Map<String, String>>> = events.toList().also { events.clear() }
}
