/*
 * Keeps one accepted flag in a private preferences file. acceptAgreement sets the flag, then tells
 * the listeners registered through add and removeAgreementListener.
 */
package ru.pelraro.util

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the user's acceptance of the license agreement in the app's preferences and tells the
 * listeners when it is accepted.
 */
class LicenseAgreementManagerImpl(context: Context) : LicenseAgreementManager {

    private val preferences = context.getSharedPreferences("license_agreement", Context.MODE_PRIVATE)
    /**
     * A copy-on-write list, so a listener may add or remove listeners while being notified without
     * breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<LicenseAgreementManager.LicenseAgreementListener>()

    /**
     * With no stored value the agreement counts as not accepted.
     */
    override fun isAgreementAccepted(): Boolean = preferences.getBoolean(KEY_ACCEPTED, false)

    fun acceptAgreement() {
        // apply() writes to disk later, but the in-memory preferences change at once, so
        // isAgreementAccepted returns true right after.
        preferences.edit().putBoolean(KEY_ACCEPTED, true).apply()
        // Listeners are told on every call, even if the agreement was already accepted.
        listeners.forEach { it.onAgreementAccepted() }
    }

    override fun addAgreementListener(listener: LicenseAgreementManager.LicenseAgreementListener) {
        listeners += listener
    }

    override fun removeAgreementListener(listener: LicenseAgreementManager.LicenseAgreementListener) {
        listeners -= listener
    }

    private companion object {
        const val KEY_ACCEPTED = "accepted"
    }
}
