/*
 * Holds one process-wide set of named timers: two for opening the portal and three for reading a
 * mail (the whole read, its content and its render). Callers fetch a timer, start it and then stop
 * it, and stop logs and keeps the elapsed time. `from` returns the same instance whatever context
 * it is given.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import android.os.SystemClock
import ru.pelraro.util.log.Log

/**
 * Measures how long the app's screens take to open.
 */
class PerformanceMonitor private constructor() {

    private val portalOpenTimer = Timer("portal_open")
    private val createToResumeTimer = Timer("portal_create_to_resume")

    fun getPortalOpenTimer(): Timer = portalOpenTimer

    fun getCreateToResumeTimer(): Timer = createToResumeTimer

    private val readMailTracker = Timer("read_mail")
    private val contentTracker = Timer("read_mail_content")
    private val renderTracker = Timer("read_mail_render")

    fun getReadMailTracker(): Timer = readMailTracker
    fun getContentTracker(): Timer = contentTracker
    fun getRenderTracker(): Timer = renderTracker

    /** A timer from start to stop; its last measure stays until it starts again. */
    class Timer(private val name: String) {
        /**
         * -1 means the timer is not running, so a stop without a start does nothing.
         */
        private var startedAt = -1L
        var lastDurationMs = -1L
            private set

        @Synchronized
        fun start() {
            startedAt = SystemClock.elapsedRealtime()
        }

        @Synchronized
        fun stop() {
            if (startedAt < 0) return
            // Measured with elapsedRealtime, so a wall-clock change does not affect it; starting
            // at 1000 and stopping at 1350 gives 350 ms.
            lastDurationMs = SystemClock.elapsedRealtime() - startedAt
            startedAt = -1L
            Log.getLog("PerformanceMonitor").d("$name: $lastDurationMs ms")
        }
    }

    companion object {
        private val instance = PerformanceMonitor()

        @JvmStatic
        fun from(context: Context): PerformanceMonitor = instance
    }
}
