package ru.pelraro.logic.navigation

import android.content.Intent
import ru.pelraro.logic.navigation.executor.ActivityContextExecutor
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.util.log.Log

/**
 * Opens the screen of a path the [Navigator] found, through [executor].
 */
class PendingActionObserver(private val executor: ActivityContextExecutor) : ObservableFuture.Observer<Intent> {

    override fun onDone(result: Intent) {
        executor.execute { it.startActivity(result) }
    }

    override fun onCancelled() {}

    override fun onError(e: Exception) {
        log.w("No path found", e)
    }

    private companion object {
        val log = Log.getLog("PendingActionObserver")
    }
}
