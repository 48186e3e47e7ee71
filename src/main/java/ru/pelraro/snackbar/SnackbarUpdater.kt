package ru.pelraro.snackbar

/**
 * Shows and updates the snackbars of a screen.
 */
interface SnackbarUpdater {

    /** Shows [params] now; false when this updater has nowhere to show it. */
    fun showSnackbar(params: SnackbarParams): Boolean

    /** Shows [params] after the snackbar on screen, or now when none is. */
    fun queueSnackbar(params: SnackbarParams)

    /** The snackbar of [oldParams], if it is still on screen, takes the message of [newParams]. */
    fun onSnackbarStateChanged(newParams: SnackbarParams, oldParams: SnackbarParams)
}
