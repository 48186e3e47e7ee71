package ru.pelraro.logic.processors.auth

/**
 * Asks the user to sign in again when the app cannot do it by itself.
 */
interface ManualAuthResolver
