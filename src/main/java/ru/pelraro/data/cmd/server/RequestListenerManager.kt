package ru.pelraro.data.cmd.server

/**
 * Holds the listeners of the server requests.
 */
class RequestListenerManager
