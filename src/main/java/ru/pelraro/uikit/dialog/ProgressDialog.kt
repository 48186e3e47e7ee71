package ru.pelraro.uikit.dialog

import android.app.Dialog

/**
 * A dialog shown while an operation runs.
 */
class ProgressDialog(private val dialog: Dialog) {
    fun dismiss() = dialog.dismiss()
}
