package ru.pelraro.logic.navigation

import android.content.Intent
import ru.pelraro.logic.navigation.executor.ContextExecutor
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.util.log.Log

/**
 * Opens the screen of a path the [Navigator] found, with the executor's extras, through [executor].
 */
class PendingActionObserver(private val executor: ContextExecutor<*>) : ObservableFuture.Observer<Intent> {

    override fun onDone(result: Intent) {
        executor.execute { it.startActivity(result.putExtras(executor.getExtras())) }
    }

    override fun onCancelled() {}

    override fun onError(e: Exception) {
        log.w("No path found", e)
    }

    private companion object {
        val log = Log.getLog("PendingActionObserver")
    }
}
