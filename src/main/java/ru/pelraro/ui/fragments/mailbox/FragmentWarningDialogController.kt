package ru.pelraro.ui.fragments.mailbox

import androidx.fragment.app.Fragment
import ru.pelraro.ui.clicker.OpeningDangerLinkDialog

/**
 * Shows the warning before a link of the mail that may be dangerous is opened.
 */
class FragmentWarningDialogController(private val fragment: Fragment) {

    fun showWarning(url: String) {
        if (fragment.isAdded) {
            OpeningDangerLinkDialog.newInstance(url).show(fragment.childFragmentManager, OpeningDangerLinkDialog.TAG)
        }
    }
}
