package ru.pelraro.performance.tracker

/**
 * Names of the time tracker's events of reading a mail.
 */
object ReadMailPerformanceEvents {

    @JvmStatic
    fun getStartContentBindEventName(id: String): String = "start_content_bind_$id"

    @JvmStatic
    fun getStopContentBindEventName(id: String): String = "stop_content_bind_$id"
}
