package ru.pelraro.util.log

/**
 * A tagged logger; createLogger gives a child logger whose tag follows this one's.
 */
interface Logger {
    fun createLogger(tag: String): Logger
    fun d(msg: String)
    fun d(msg: String, t: Throwable?)
    fun i(msg: String)
    fun w(msg: String)
    fun w(msg: String, t: Throwable?)
    fun e(msg: String?)
    fun e(msg: String?, t: Throwable?)
}
