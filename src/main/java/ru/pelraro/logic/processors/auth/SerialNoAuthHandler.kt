package ru.pelraro.logic.processors.auth

/**
 * Hands the answers to [handler] one at a time.
 */
class SerialNoAuthHandler(private val handler: NoAuthHandler) : NoAuthHandler
