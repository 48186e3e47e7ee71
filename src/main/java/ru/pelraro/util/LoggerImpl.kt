package ru.pelraro.util

import ru.pelraro.util.log.Logger

/**
 * The app's logger under [tag], writing through [log]; a child logger writes through the log's child.
 */
class LoggerImpl(private val tag: String, private val log: Logger) : Logger by log {
    override fun createLogger(tag: String): Logger = LoggerImpl(tag, log.createLogger(tag))
}
