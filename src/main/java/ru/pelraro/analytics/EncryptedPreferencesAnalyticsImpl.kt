/*
 * Reports whether opening the encrypted preferences worked as two tracker events; a failure's
 * reason goes in the "reason" parameter, as the text "null" when none is given.
 */
package ru.pelraro.analytics

import ru.pelraro.utils.prefs.analytics.EncryptedPreferencesAnalytics

/**
 * Tracks whether the encrypted preferences could be opened.
 */
class EncryptedPreferencesAnalyticsImpl(private val tracker: AnalyticTracker) : EncryptedPreferencesAnalytics {

    override fun trackCreatePreferencesError(reason: String?) =
        tracker.track("encrypted_prefs_create_error", mapOf("reason" to reason.toString()))

    override fun trackCreatePreferencesSuccess() = tracker.track("encrypted_prefs_create_success")
}
