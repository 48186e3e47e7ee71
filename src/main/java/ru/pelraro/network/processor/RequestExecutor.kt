package ru.pelraro.network.processor

/**
 * Runs one network call; cancel() stops it while it runs.
 */
interface RequestExecutor {
    fun execute(): NetworkResult<*>
    fun cancel()
}
