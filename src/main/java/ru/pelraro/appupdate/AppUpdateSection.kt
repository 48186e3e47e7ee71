package ru.pelraro.appupdate

import androidx.fragment.app.FragmentActivity
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater

/**
 * Offers a downloaded update of the app in a snackbar of its screen.
 */
class AppUpdateSection(private val activity: FragmentActivity, private val snackbarUpdater: SnackbarUpdater) {

    /** The update is downloaded: the screen offers to install it. */
    fun onUpdateDownloaded() {
        snackbarUpdater.showSnackbar(
            SnackbarParams().message(activity.getString(com.my.mail.R.string.app_update_downloaded), SnackbarParams.TextAlignment.CENTER)
        )
    }
}
