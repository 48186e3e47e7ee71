package ru.pelraro.util

import android.content.Context
import ru.pelraro.snackbar.SnackbarParams

/** The snackbar told after the child account's password was set. */
class SnackbarParamsProviderImpl(private val context: Context) {
    fun provide(): SnackbarParams =
        SnackbarParams().message(context.getString(com.my.mail.R.string.childbox_password_set), SnackbarParams.TextAlignment.CENTER)
}
