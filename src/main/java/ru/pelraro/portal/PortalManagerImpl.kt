/*
 * Keeps portal mode as a boolean in the default shared preferences. A read returns the stored
 * value, which is false before any check, and a check copies the configuration's portal flag into
 * it.
 */
package ru.pelraro.portal

import android.content.Context
import androidx.preference.PreferenceManager
import ru.pelraro.config.ConfigurationRepository

/**
 * Portal mode follows the configuration; the mode last found is kept in the preferences.
 */
class PortalManagerImpl(private val context: Context) : PortalManager {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun isPortalModeActive(): Boolean = preferences.getBoolean(KEY_PORTAL_MODE_ACTIVE, false)

    override fun checkForPortalModeIsActive(force: Boolean) {
        val enabled = ConfigurationRepository.from(context).configuration.portal.isPortalModeEnabled
        // Without force, the write is skipped when the stored value already matches. apply()
        // writes asynchronously.
        if (force || enabled != isPortalModeActive()) {
            preferences.edit().putBoolean(KEY_PORTAL_MODE_ACTIVE, enabled).apply()
        }
    }

    private companion object {
        const val KEY_PORTAL_MODE_ACTIVE = "portal_mode_active"
    }
}
