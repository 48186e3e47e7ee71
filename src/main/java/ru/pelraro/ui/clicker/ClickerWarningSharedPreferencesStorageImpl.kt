/*
 * Reads and writes one boolean in the app's default shared preferences. create picks the key,
 * falling back to a fixed default when the given key is empty, so storages made with the same key
 * share one choice.
 */
package ru.pelraro.ui.clicker

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Keeps the user's "don't ask again" choice of the dangerous-link warning under the configured key.
 */
class ClickerWarningSharedPreferencesStorageImpl private constructor(
    private val preferences: SharedPreferences,
    private val key: String,
) {
    /**
     * Reads false until a choice is saved, so the warning shows until the user opts out.
     */
    fun isDontAskChosen(): Boolean = preferences.getBoolean(key, false)

    fun setDontAskChosen(chosen: Boolean) = preferences.edit().putBoolean(key, chosen).apply()

    companion object {
        private const val DEFAULT_KEY = "clicker_dont_ask_warning"

        @JvmStatic
        fun create(context: Context, key: String): ClickerWarningSharedPreferencesStorageImpl =
            ClickerWarningSharedPreferencesStorageImpl(
                PreferenceManager.getDefaultSharedPreferences(context),
                key.ifEmpty { DEFAULT_KEY },
            )
    }
}
