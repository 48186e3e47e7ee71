package ru.pelraro.util.log

/**
 * Keeps the app's recent log lines, to attach to a report.
 */
interface LogCollector {

    val logs: String
}
