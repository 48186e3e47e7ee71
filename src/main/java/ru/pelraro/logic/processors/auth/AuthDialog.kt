package ru.pelraro.logic.processors.auth

/**
 * The dialog that asks the user to sign in again.
 */
interface AuthDialog
