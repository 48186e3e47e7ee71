package ru.pelraro.ui.folder.chooser

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.my.mail.R
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * Warns before the spam folder (950) opens: "go to spam" switches to it, cancel stays.
 */
class OnGoToSpamDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.go_to_spam_warning)
            .setPositiveButton(R.string.go_to_spam) { _, _ -> CommonDataManager.from(requireContext()).setFolderId(SPAM) }
            .setNegativeButton(android.R.string.cancel, null).create()

    companion object {
        private const val SPAM = 950L
        private const val TAG = "OnGoToSpamDialog"
        private const val KEY_SHOWN = "go_to_spam_dialog_shown_count"

        /** Whether to warn: the config enables it, it showed fewer times than its limit, and the user is not in spam already. */
        @JvmStatic
        fun shouldShow(config: Configuration.GoToSpamDialogConfig, activity: Activity, currentFolderId: Long): Boolean =
            config.isEnabled && currentFolderId != SPAM &&
                PreferenceManager.getDefaultSharedPreferences(activity).getInt(KEY_SHOWN, 0) < config.maxShowCount

        @JvmStatic
        fun show(activity: FragmentActivity) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            preferences.edit().putInt(KEY_SHOWN, preferences.getInt(KEY_SHOWN, 0) + 1).apply()
            OnGoToSpamDialog().show(activity.supportFragmentManager, TAG)
        }
    }
}
