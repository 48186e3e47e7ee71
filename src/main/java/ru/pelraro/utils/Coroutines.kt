package ru.pelraro.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Runs block in context and returns its value or its failure as a Result.
 */
suspend fun <T> runInContext(context: CoroutineContext, block: suspend () -> T): Result<T> =
    runCatching { withContext(context) { block() } }
        .onFailure { if (it is CancellationException) currentCoroutineContext().ensureActive() }
