package ru.pelraro.snackbar

/**
 * Shows and updates the snackbars of a screen.
 */
interface SnackbarUpdater
