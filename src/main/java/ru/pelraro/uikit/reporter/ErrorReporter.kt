package ru.pelraro.uikit.reporter

/**
 * Shows errors to the user.
 */
interface ErrorReporter
