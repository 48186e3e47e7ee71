package ru.pelraro.logic.content.impl

/**
 * Names how long a mail was read, for the read-duration analytics: a read under a second is a
 * glance and is not reported.
 */
class MessageReadDurationEvaluator {

    private var aborted = false

    fun evaluate(duration: Long): String {
        aborted = duration < 1000L
        return when {
            duration < 5_000L -> "less_5_sec"
            duration < 30_000L -> "less_30_sec"
            duration < 60_000L -> "less_1_min"
            else -> "more_1_min"
        }
    }

    fun abort(): Boolean = aborted
}
