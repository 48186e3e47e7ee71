package ru.pelraro.util

import ru.pelraro.portal.kit.util.PortalLogger
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.Logger

/**
 * Makes the portal kit's loggers, writing to the app's log under their tag.
 */
class PortalLoggerCreator private constructor() {

    fun createLogger(tag: String): Logger = PortalLogger(Log.getLog(tag))

    companion object {
        private val instance = PortalLoggerCreator()

        @JvmStatic
        fun getInstance(): PortalLoggerCreator = instance
    }
}
