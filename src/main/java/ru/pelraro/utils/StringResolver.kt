package ru.pelraro.utils

/**
 * Gives the app's strings.
 */
interface StringResolver
