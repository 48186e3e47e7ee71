package ru.pelraro.analytics

/**
 * Sends an analytics event with its parameters.
 */
interface EventLogger {
    fun logEvent(name: String, params: Map<String, String>)
}
