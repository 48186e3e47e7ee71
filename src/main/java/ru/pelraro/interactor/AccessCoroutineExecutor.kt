package ru.pelraro.interactor

/**
 * Runs a coroutine block once the data manager grants access to the account.
 */
interface AccessCoroutineExecutor
