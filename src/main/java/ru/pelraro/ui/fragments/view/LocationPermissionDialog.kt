/*
 * Shows the explanation in an alert whose OK button only dismisses it. showIfNeeded shows it at
 * most once: once through a flag in the given preferences, and at most one copy at a time through
 * the fragment tag.
 */
package ru.pelraro.ui.fragments.view

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.my.mail.R
import ru.pelraro.config.Configuration

/** Explains why the app asks for the coarse location; shown once. */
class LocationPermissionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.location_permission_explanation)
            .setPositiveButton(android.R.string.ok, null).create()

    companion object {
        private const val TAG = "LocationPermissionDialog"
        private const val KEY_SHOWN = "location_permission_dialog_shown"

        @JvmStatic
        fun showIfNeeded(context: Context, configuration: Configuration, preferences: SharedPreferences, fragmentManager: FragmentManager) {
            // A copy already in the fragment manager under the same tag is also skipped, so two
            // quick calls don't stack dialogs.
            if (preferences.getBoolean(KEY_SHOWN, false) || fragmentManager.findFragmentByTag(TAG) != null) return
            // The flag is written before the dialog is shown, so a dialog dismissed at once still
            // counts as shown. apply() writes it in the background.
            preferences.edit().putBoolean(KEY_SHOWN, true).apply()
            LocationPermissionDialog().show(fragmentManager, TAG)
        }
    }
}
