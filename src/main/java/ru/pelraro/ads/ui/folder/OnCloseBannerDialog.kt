/*
 * shouldShow is true while the config enables the note and a private preferences flag is unset.
 * show sets that flag before it builds the dialog, so later shouldShow calls return false even if
 * the dialog is closed at once. The dialog has only an OK button with no action, which just closes
 * it.
 */
package ru.pelraro.ads.ui.folder

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.util.log.Logger

/** The note shown once, the first time the user closes a banner, when the config enables it. */
object OnCloseBannerDialog {

    private const val PREFS = "ads_on_close_dialog"
    private const val KEY_SHOWN = "shown"

    fun shouldShow(config: AdConfiguration.DialogOnCloseConfig, context: Context): Boolean =
        config.isEnabled && !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false)

    fun show(activity: FragmentActivity, logger: Logger) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply()
        logger.d("Show the on-close dialog")
        AlertDialog.Builder(activity)
            .setMessage(R.string.ad_close_dialog_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
