package ru.pelraro.util.relocation

/**
 * Moves the user's accounts to the service named by the relocation config, once its agreements are accepted.
 */
interface AccountRelocationManager
