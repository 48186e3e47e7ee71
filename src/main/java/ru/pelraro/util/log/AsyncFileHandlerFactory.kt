package ru.pelraro.util.log

/**
 * Makes the handlers that write the log to files in the background.
 */
interface AsyncFileHandlerFactory
