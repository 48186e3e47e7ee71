/*
 * Shows string-resource messages to the user through the AppReporter of the given context, either
 * plain or marked as an error.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import ru.pelraro.util.reporter.AppReporter

/**
 * Shows the mail screen's messages to the user.
 */
class MailViewReporter(private val context: Context) {

    fun showError(message: Int) {
        AppReporter.from(context).builder().message(context.getString(message)).error().show()
    }

    fun showMessage(message: Int) {
        AppReporter.from(context).builder().message(context.getString(message)).show()
    }
}
