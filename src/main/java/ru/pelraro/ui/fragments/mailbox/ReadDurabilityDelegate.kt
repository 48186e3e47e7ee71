package ru.pelraro.ui.fragments.mailbox

import android.os.SystemClock

/**
 * Measures how long a mail was read: from start to the user's last activity (or to now, when
 * there was none since). Each duration is given once.
 */
class ReadDurabilityDelegate {

    private var startTime = -1L
    private var lastActivityTime = -1L

    fun start() {
        startTime = SystemClock.elapsedRealtime()
        lastActivityTime = -1L
    }

    fun onUserActivity() {
        if (startTime >= 0) {
            lastActivityTime = SystemClock.elapsedRealtime()
        }
    }

    fun hasDuration() = startTime >= 0

    fun getDuration(): Long {
        val end = if (lastActivityTime >= 0) lastActivityTime else SystemClock.elapsedRealtime()
        val duration = end - startTime
        startTime = -1L
        lastActivityTime = -1L
        return duration
    }
}
