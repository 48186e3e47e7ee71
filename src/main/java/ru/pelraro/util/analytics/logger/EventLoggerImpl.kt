/*
 * Fans analytics events out to the registered loggers, merging the shared parameters into each
 * event first.
 */
package ru.pelraro.util.analytics.logger

import java.util.concurrent.CopyOnWriteArrayList
import ru.pelraro.analytics.EventLogger
import ru.pelraro.logic.content.PermissionAccess

/**
 * Hands each event, with the additional parameters of [paramsProvider], to every logger added.
 */
class EventLoggerImpl(
    private val paramsProvider: AdditionalAnalyticsParamsProvider,
    private val permissionHistory: PermissionAccess.History,
) : EventLogger {

    /**
     * Copy-on-write, so logEvent can iterate while loggers are added or removed on other threads;
     * addIfAbsent keeps one logger from being registered, and so called, twice.
     */
    private val loggers = CopyOnWriteArrayList<EventLogger>()

    fun addEventLogger(logger: EventLogger) {
        loggers.addIfAbsent(logger)
    }

    fun removeEventLogger(logger: EventLogger) {
        loggers.remove(logger)
    }

    override fun logEvent(name: String, params: Map<String, String>) {
        // The event's own params come second in the sum and win on a key clash: provider {a=1}
        // plus event {a=2} gives a=2.
        val all = paramsProvider.getParams() + params
        loggers.forEach { it.logEvent(name, all) }
    }
}
