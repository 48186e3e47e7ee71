package ru.pelraro.portal.features

/**
 * A screen that shows snackbar messages.
 */
interface SnackbarHost {
    fun showSnackbar(text: String, isLongDuration: Boolean)
}
