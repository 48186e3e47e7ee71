package ru.pelraro.util.analytics.logger

import android.content.Context
import ru.pelraro.analytics.EventLogger
import ru.pelraro.util.log.Log

/**
 * Sends events to the MyTracker analytics with the tracker's parameters (the segments). The
 * MyTracker service is not wired into this build: the events go to its log.
 */
class MyTrackerEventLogger(context: Context) : EventLogger {

    private val params = TrackerParams()

    fun trackerParams(): TrackerParams = params

    override fun logEvent(name: String, params: Map<String, String>) {
        log.i("$name $params ${this.params.parameters}")
    }

    class TrackerParams {
        @Volatile
        var parameters: Map<String, String> = emptyMap()
            private set

        fun putParameters(values: Map<String, String>) {
            parameters = parameters + values
        }
    }

    private companion object {
        private val log = Log.getLog("MyTracker")
    }
}
