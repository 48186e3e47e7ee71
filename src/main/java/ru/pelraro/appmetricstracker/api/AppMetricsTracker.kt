package ru.pelraro.appmetricstracker.api

/**
 * Sends the app's metrics.
 */
interface AppMetricsTracker {
    fun track(metric: AppMetric)
}
