package ru.pelraro.logic.plates

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The notification filter's promo in a newsletter's header: shown until the user closes
 * it; the times it was shown are counted.
 */
class NotificationPromoPlate(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    fun shouldShow(mailId: String, isNewsletter: Boolean): Boolean =
        isNewsletter && !preferences.getBoolean(KEY_CLOSED, false)

    fun onShown() {
        preferences.edit().putInt(KEY_SHOWN, preferences.getInt(KEY_SHOWN, 0) + 1).apply()
    }

    fun onClosed() {
        preferences.edit().putBoolean(KEY_CLOSED, true).apply()
    }

    private companion object {
        const val KEY_CLOSED = "notification_filter_promo_closed"
        const val KEY_SHOWN = "notification_filter_promo_shown"
    }
}
