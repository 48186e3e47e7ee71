package ru.pelraro.logic.processors.auth

/**
 * Handles a server answer that the account's authorization is gone.
 */
interface NoAuthHandler
