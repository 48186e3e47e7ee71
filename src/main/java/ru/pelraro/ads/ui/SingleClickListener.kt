package ru.pelraro.ads.ui

import android.os.SystemClock
import android.view.View

private const val DOUBLE_CLICK_INTERVAL_MS = 500L

/** Runs block on a click, ignoring further clicks that come within half a second of the last one run. */
fun View.setSingleClickListener(block: () -> Unit) {
    var lastClickAt = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt == 0L || now - lastClickAt >= DOUBLE_CLICK_INTERVAL_MS) {
            lastClickAt = now
            block()
        }
    }
}
