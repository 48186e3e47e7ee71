package ru.pelraro.util

/**
 * Whether the user has accepted the license agreement.
 */
interface LicenseAgreementManager {

    fun isAgreementAccepted(): Boolean

    fun addAgreementListener(listener: LicenseAgreementListener)

    fun removeAgreementListener(listener: LicenseAgreementListener)

    interface LicenseAgreementListener {
        fun onAgreementAccepted()
    }
}
