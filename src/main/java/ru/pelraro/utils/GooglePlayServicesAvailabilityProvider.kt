package ru.pelraro.utils

/**
 * Tells whether Google Play services are available.
 */
interface GooglePlayServicesAvailabilityProvider
