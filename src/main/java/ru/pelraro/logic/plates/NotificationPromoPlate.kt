package ru.pelraro.logic.plates

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The notification filter's promo in the header of a newsletter opened from its notification: shown
 * until the user closes it; the times it was shown are counted.
 */
class NotificationPromoPlate(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    fun shouldShow(mailId: String, isNewsletter: Boolean): Boolean =
        isNewsletter && !preferences.getBoolean(KEY_CLOSED, false) && mailId == preferences.getString(KEY_PUSH_MAIL, null)

    /** The mail [mailId] was opened from its notification. */
    fun onMailOpened(mailId: String) {
        preferences.edit().putString(KEY_PUSH_MAIL, mailId).apply()
    }

    fun onShown() {
        preferences.edit().putInt(KEY_SHOWN, preferences.getInt(KEY_SHOWN, 0) + 1).apply()
    }

    fun onClosed() {
        preferences.edit().putBoolean(KEY_CLOSED, true).apply()
    }

    private companion object {
        const val KEY_CLOSED = "notification_filter_promo_closed"
        const val KEY_SHOWN = "notification_filter_promo_shown"
        const val KEY_PUSH_MAIL = "notification_filter_promo_push_mail"
    }
}
