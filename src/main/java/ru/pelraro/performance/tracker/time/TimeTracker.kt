package ru.pelraro.performance.tracker.time

/**
 * Named events and the spans measured between them.
 */
interface TimeTracker {
    fun getEventTime(name: String): Long
    fun contains(name: String): Boolean
    fun measureTime(tag: String, startTime: Long, stopTime: Long): Long
    fun finish(tag: String)
    fun remove(name: String)
}
