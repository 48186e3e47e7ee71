/*
 * Shows a one-button message, and OK only dismisses it. isShown looks the dialog up by TAG in the
 * given manager, so it finds the dialog only when it was shown under that tag in that same
 * manager.
 */
package ru.pelraro.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.my.mail.R

/** Tells that the privacy agreement changed; while it shows, the consent check waits. */
class PrivacyAgreementChangedDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.privacy_agreement_changed)
            .setPositiveButton(android.R.string.ok, null).create()

    companion object {
        const val TAG = "PrivacyAgreementChangedDialog"

        @JvmStatic
        fun isShown(fragmentManager: FragmentManager): Boolean = fragmentManager.findFragmentByTag(TAG) != null
    }
}
