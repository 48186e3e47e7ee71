package ru.pelraro.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.preference.PreferenceManager

/**
 * The user's dark theme choice, kept in the default preferences, and the night mode it asks for: with the dark
 * theme on, the app follows the system's night mode.
 */
class DarkThemeUtils(private val context: Context) {

    data class DarkThemeState(val isDarkThemeEnabled: Boolean)

    fun getDarkThemeState() = DarkThemeState(
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DARK_THEME_ENABLED, false)
    )

    /** The settings screen's dark theme row. */
    fun setDarkThemeEnabled(enabled: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_DARK_THEME_ENABLED, enabled).apply()

    /** With the dark theme on, the app follows the system; off, it stays light. */
    fun getDarkThemeSetting() = if (getDarkThemeState().isDarkThemeEnabled) DarkThemeSetting.SYSTEM else DarkThemeSetting.LIGHT

    companion object {
        const val KEY_DARK_THEME_ENABLED = "dark_theme_enabled"

        /** Whether the user turned the dark theme on. */
        @JvmStatic
        fun isDarkThemeEnabled(context: Context) = DarkThemeUtils(context).getDarkThemeState().isDarkThemeEnabled

        /** Whether the dark theme is on and the system is in night mode. */
        @JvmStatic
        fun isDarkThemeActive(context: Context) =
            DarkThemeUtils(context).getDarkThemeState().isDarkThemeEnabled && context.resources.configuration.isNight()

        @JvmStatic
        fun isNightModeActive(activity: Activity) = activity.resources.configuration.isNight()

        @JvmStatic
        fun shouldApplyNightMode(activity: Activity) =
            DarkThemeUtils(activity).getDarkThemeState().isDarkThemeEnabled && Resources.getSystem().configuration.isNight()

        private fun Configuration.isNight() =
            uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
