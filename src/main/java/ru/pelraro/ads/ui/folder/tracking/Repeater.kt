package ru.pelraro.ads.ui.folder.tracking

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread: once at once, or again every period until stopped. */
class Repeater private constructor(private val periodMs: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private val repeating = hashMapOf<Runnable, Runnable>()

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    fun repeat(task: Runnable) {
        stop(task)
        val step = object : Runnable {
            override fun run() {
                task.run()
                // The task may have stopped itself while it ran.
                if (repeating[task] === this) handler.postDelayed(this, periodMs)
            }
        }
        repeating[task] = step
        handler.postDelayed(step, periodMs)
    }

    fun stop(task: Runnable) {
        repeating.remove(task)?.let(handler::removeCallbacks)
    }

    companion object {
        fun everySecond() = Repeater(1000)

        fun withPeriod(periodMs: Int) = Repeater(periodMs.toLong())
    }
}
