package ru.pelraro.logic.navigation

import ru.pelraro.logic.navigation.executor.ContextExecutor
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.util.log.Log

/**
 * Runs what the [Navigator] found to open a url, with the executor's context and extras, through [executor].
 */
class PendingActionObserver(private val executor: ContextExecutor<*>) : ObservableFuture.Observer<PendingAction> {

    override fun onDone(result: PendingAction) {
        executor.execute { result.run(it, executor.getExtras()) }
    }

    override fun onCancelled() {}

    override fun onError(e: Exception) {
        log.w("No path found", e)
    }

    private companion object {
        val log = Log.getLog("PendingActionObserver")
    }
}
