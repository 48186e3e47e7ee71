package ru.pelraro.data.api

import ru.pelraro.logic.processors.auth.NoAuthHandler

/**
 * Handles API results, handing those without authorization to [noAuthHandler].
 */
class SimpleApiResultHandler(private val noAuthHandler: NoAuthHandler)
