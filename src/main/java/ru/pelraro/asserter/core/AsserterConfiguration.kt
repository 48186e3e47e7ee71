package ru.pelraro.asserter.core

/**
 * What an asserter does with a report: write it to the log, send it on, or both.
 */
class AsserterConfiguration private constructor(val isLogEnabled: Boolean, val isReportEnabled: Boolean) {

    class Builder {
        private var logEnabled = false
        private var reportEnabled = false

        fun setLogEnabled(enabled: Boolean) = apply { logEnabled = enabled }

        fun setReportEnabled(enabled: Boolean) = apply { reportEnabled = enabled }

        fun build() = AsserterConfiguration(logEnabled, reportEnabled)
    }
}
