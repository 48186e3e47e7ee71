/*
 * setRequestCode keeps the code both in a field and in the arguments. The field is lost when the
 * dialog is recreated, so sendResult falls back to the arguments copy. The result reaches the
 * hosting activity only if it implements DialogResultReceiver, and the code is null if it was
 * never set.
 */
package ru.pelraro.ui.dialogs

import android.content.Intent
import androidx.fragment.app.DialogFragment
import ru.pelraro.ui.RequestCode

/**
 * A dialog whose answer goes to its host screen (a [DialogResultReceiver]) under its request code.
 */
open class ResultReceiverDialog : DialogFragment() {

    private var requestCode: RequestCode? = null

    /**
     * Call this before showing the dialog, because arguments can't be replaced once the fragment's
     * state is saved.
     */
    fun setRequestCode(requestCode: RequestCode) {
        this.requestCode = requestCode
        arguments = (arguments ?: android.os.Bundle()).apply { putSerializable(KEY_REQUEST_CODE, requestCode) }
    }

    protected fun sendResult(resultCode: Int, data: Intent?) {
        val code = requestCode ?: arguments?.getSerializable(KEY_REQUEST_CODE) as RequestCode?
        (activity as? DialogResultReceiver)?.onDialogResult(code, resultCode, data)
    }

    interface DialogResultReceiver {
        fun onDialogResult(requestCode: RequestCode?, resultCode: Int, data: Intent?)
    }

    companion object {
        private const val KEY_REQUEST_CODE = "request_code"
    }
}
