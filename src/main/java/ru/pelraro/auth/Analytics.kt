package ru.pelraro.auth

/**
 * Analytics of the sign-in screens.
 */
interface Analytics
