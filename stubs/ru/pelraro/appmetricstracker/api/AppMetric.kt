package ru.pelraro.appmetricstracker.api

/**
 * A measurement that the app metrics tracker sends.
 */
interface AppMetric
