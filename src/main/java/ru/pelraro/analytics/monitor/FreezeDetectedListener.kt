package ru.pelraro.analytics.monitor

import ru.pelraro.appmetricstracker.api.config.FreezeListener
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogCollector

/**
 * Writes a detected freeze of the main thread to the log, with the recent log lines of [logCollector].
 */
class FreezeDetectedListener(private val logCollector: LogCollector) : FreezeListener {
    override fun onFreezeDetected(durationMs: Long) {
        log.w("Main thread froze for $durationMs ms\n${logCollector.logs}")
    }

    private companion object {
        private val log = Log.getLog("FreezeDetectedListener")
    }
}
