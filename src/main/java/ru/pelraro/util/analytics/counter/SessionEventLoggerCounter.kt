package ru.pelraro.util.analytics.counter

/**
 * Counts the events logged in a session.
 */
interface SessionEventLoggerCounter
