/*
 * Detects whether night mode has flipped since the handler was built and reacts in onRestore. The
 * current night flag and the dark-theme setting are captured at construction, so the handler has
 * to be created when the activity is created for the comparison to hold. On a change it either
 * reapplies the night mode setting or recreates the activity, depending on the constructor flag.
 */
package ru.pelraro.util

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import ru.pelraro.util.log.Log

class DarkThemeStateHandler(private val activity: Activity, private val darkThemeActivityRecreateFixEnabled: Boolean) {

    private val isNightOnCreate = DarkThemeUtils.isNightModeActive(activity)
    private val darkThemeEnabled =
        DarkThemeUtils(activity).getDarkThemeState().isDarkThemeEnabled

    private fun Boolean.toUiNightMode() = if (this) UiModeManager.MODE_NIGHT_YES else UiModeManager.MODE_NIGHT_NO
    private fun Boolean.toAppCompatNightMode() =
        if (this) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO

    private fun hasNightModeChanged(): Boolean {
        log.i("onCreateNightModeState = $isNightOnCreate")
        return DarkThemeUtils.isNightModeActive(activity) != isNightOnCreate
    }

    /**
     * API 31 and newer sets the application night mode through UiModeManager, while older versions
     * set AppCompat's default night mode. The value comes from shouldApplyNightMode, not from the
     * mode that is currently active.
     */
    private fun applyRestoreFix() {
        log.i("onRestoreFix on $activity")
        val isNight = DarkThemeUtils.shouldApplyNightMode(activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            log.i("onRestoreFix on 1")
            val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            uiModeManager.setApplicationNightMode(isNight.toUiNightMode())
        } else {
            log.i("onRestoreFix on 2")
            AppCompatDelegate.setDefaultNightMode(isNight.toAppCompatNightMode())
        }
    }

    /**
     * Does nothing when the dark theme is not enabled, even if the system mode changed.
     */
    fun onRestore() {
        if (darkThemeEnabled && hasNightModeChanged()) {
            if (darkThemeActivityRecreateFixEnabled) {
                applyRestoreFix()
            } else {
                log.i("onRestore: activity.recreate() on $activity")
                activity.recreate()
            }
        }
    }
    companion object {
        private val log = Log.getLog("DarkThemeStateHandler")
    }
}
