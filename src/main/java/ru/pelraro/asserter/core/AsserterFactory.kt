package ru.pelraro.asserter.core

import ru.pelraro.asserter.asserters.Asserter
import ru.pelraro.asserter.description.Description
import ru.pelraro.util.log.Log

/**
 * Builds asserters. A report goes to the log as an error with its description when logging is on, and
 * to the app's error log "NonFatal" when reporting is on; no crash-report service is wired in.
 */
object AsserterFactory {

    private val log = Log.getLog("Asserter")
    private val reports = Log.getLog("NonFatal")

    @JvmStatic
    fun create(configuration: AsserterConfiguration): Asserter = object : Asserter {
        override fun report(message: String, error: Throwable, description: Description) {
            val text = "$message\n${description.describe()}"
            if (configuration.isLogEnabled) log.e(text, error)
            if (configuration.isReportEnabled) reports.e(text, error)
        }
    }
}
