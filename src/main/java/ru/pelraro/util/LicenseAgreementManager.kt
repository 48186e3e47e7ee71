package ru.pelraro.util

/**
 * Whether the user has accepted the license agreement.
 */
interface LicenseAgreementManager
