/*
 * Each name is a fixed prefix followed by the mail's id, so every mail gets its own set of events;
 * for example, id 42 gives start_content_bind_42 and stop_content_bind_42.
 */
package ru.pelraro.performance.tracker

/**
 * Names of the time tracker's events of reading a mail.
 */
object ReadMailPerformanceEvents {

    @JvmStatic
    fun getStartContentBindEventName(id: String): String = "start_content_bind_$id"

    @JvmStatic
    fun getStopContentBindEventName(id: String): String = "stop_content_bind_$id"

    @JvmStatic
    fun openFromListId(id: String): String = "open_from_list_$id"

    @JvmStatic
    fun openFromPushId(id: String): String = "open_from_push_$id"

    @JvmStatic
    fun loadFromListId(id: String): String = "load_from_list_$id"

    @JvmStatic
    fun loadFromPushId(id: String): String = "load_from_push_$id"
}
