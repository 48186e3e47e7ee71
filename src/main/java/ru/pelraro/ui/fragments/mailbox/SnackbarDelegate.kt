/*
 * Shows a snackbar's message as an app reporter message in the fragment's context, and does
 * nothing once the fragment has no context.
 */
package ru.pelraro.ui.fragments.mailbox

import androidx.fragment.app.Fragment
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.util.reporter.AppReporter

/**
 * Shows the mail screen's snackbar messages.
 */
class SnackbarDelegate(private val fragment: Fragment) {

    private var shown: SnackbarParams? = null

    fun show(params: SnackbarParams) {
        val context = fragment.context ?: return
        shown = params
        AppReporter.from(context).builder().message(params.message).show()
    }
}
