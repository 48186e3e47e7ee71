package ru.pelraro.logic.profile

/**
 * Runs the operations that need the account's authorization.
 */
interface AuthOperationExecutor
