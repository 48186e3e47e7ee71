/*
 * Runs authorized operations through the given result processor and request arbiter.
 */
package ru.pelraro.logic.profile

import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.logic.processors.auth.AuthApiResultProcessorImpl

class AuthOperationExecutorImpl(
    private val processor: AuthApiResultProcessorImpl,
    private val requestArbiter: RequestArbiter,
) : AuthOperationExecutor
