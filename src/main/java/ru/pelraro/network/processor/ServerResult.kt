package ru.pelraro.network.processor

/**
 * The server's answer to a request; the callers use it as a type only.
 */
class ServerResult<R>
