package ru.pelraro.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Runs block in context and returns its value or its failure as a Result.
 */
suspend fun <T> runInContext(context: CoroutineContext, block: suspend () -> T): Result<T> =
    runCatching { withContext(context) { block() } }
