package ru.pelraro.logic.processors.auth

import ru.pelraro.serverapi.Analytics
import ru.pelraro.serverapi.CommandAuthManager

/**
 * Processes the results of the authorized API calls; those without authorization go to [noAuthHandler].
 */
class AuthApiResultProcessorImpl(
    private val authManager: CommandAuthManager,
    private val serverAnalytics: Analytics,
    private val isEnabled: Boolean,
    private val noAuthHandler: NoAuthHandler,
)
