package ru.pelraro.utils.prefs.analytics

/**
 * Events of opening the encrypted preferences.
 */
interface EncryptedPreferencesAnalytics {
    fun trackCreatePreferencesError(reason: String?)
    fun trackCreatePreferencesSuccess()
}
