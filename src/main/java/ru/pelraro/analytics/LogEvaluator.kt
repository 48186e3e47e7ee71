package ru.pelraro.analytics

/**
 * Turns an event into the value that is logged; once it aborts, nothing is logged.
 */
interface LogEvaluator<T> {
    fun evaluate(event: String): T
    fun abort(): Boolean
}
