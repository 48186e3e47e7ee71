package ru.pelraro.util

import android.os.Handler
import android.os.Looper

/**
 * Runs only the last of the actions given within the delay, once the delay has passed.
 */
class Debouncer(looper: Looper) {

    private val handler = Handler(looper)
    private var pending: Runnable? = null

    fun debounce(delayMs: Long, action: () -> Unit) {
        pending?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            pending = null
            action()
        }
        pending = runnable
        handler.postDelayed(runnable, delayMs)
    }
}
