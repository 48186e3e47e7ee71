package ru.pelraro.snackbar

/**
 * Told when a snackbar goes away.
 */
abstract class SnackbarAdapterCallback {
    abstract fun onDismissed()
}
