package ru.pelraro.ui.clicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.my.mail.R

/**
 * Warns before a link that may be dangerous is opened; "continue" opens it through the fragment
 * that showed the dialog.
 */
class OpeningDangerLinkDialog : DialogFragment() {

    /** The screen that opens the link once the user goes on. */
    interface OnContinueClickCallback {
        fun onLinkClicked(url: String, unprotected: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val url = requireArguments().getString(EXTRA_URL).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.opening_danger_link_title)
            .setMessage(url)
            .setPositiveButton(R.string.opening_danger_link_continue) { _, _ ->
                (parentFragment as? OnContinueClickCallback)?.onLinkClicked(url, false)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val TAG = "OpeningDangerLinkDialog"
        private const val EXTRA_URL = "extra_url"

        @JvmStatic
        fun newInstance(url: String) = OpeningDangerLinkDialog().apply {
            arguments = Bundle().apply { putString(EXTRA_URL, url) }
        }
    }
}
