/*
 * Builds Description values for assertion reports: a fixed text, a log collector's contents, or
 * several descriptions joined one per line through CompositeDescription.
 */
package ru.pelraro.asserter.description

import ru.pelraro.util.log.LogCollector

object Descriptions {

    @JvmStatic
    fun text(text: String): Description = object : Description {
        override fun describe() = text
    }

    /** The collector's log lines, read when the report is described. */
    @JvmStatic
    fun fromLogCollector(collector: LogCollector): Description = object : Description {
        override fun describe() = collector.logs
    }

    @JvmStatic
    fun combine(descriptions: List<Description>): Description = CompositeDescription(descriptions)
}
