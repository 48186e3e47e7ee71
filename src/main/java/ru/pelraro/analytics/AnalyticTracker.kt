package ru.pelraro.analytics

import ru.pelraro.util.log.Log

/**
 * Sends named analytics events with their parameters; here they go to the log.
 */
class AnalyticTracker {

    private val log = Log.getLog("AnalyticTracker")

    fun track(event: String, params: Map<String, String> = emptyMap()) = log.i("$event $params")
}
